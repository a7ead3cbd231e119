/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: the database on Hibernate + H2 (url from system property db.url, default in memory); entities are found under org.fenlario and tables made by hbm2ddl; each call runs in its own EntityManager and transaction. */
package org.fenlario.core.db;

import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;

import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

public class DatabaseFacadeImpl implements DatabaseFacade {
    public static final String DEFAULT_DB_URL = "jdbc:h2:mem:zcex;DB_CLOSE_DELAY=-1";

    private final EntityManagerFactory entityManagerFactory;

    public DatabaseFacadeImpl() {
        DriverManagerDataSource dataSource = new DriverManagerDataSource();
        dataSource.setDriverClassName("org.h2.Driver");
        dataSource.setUrl(System.getProperty("db.url", DEFAULT_DB_URL));
        dataSource.setUsername(System.getProperty("db.user", "sa"));
        dataSource.setPassword(System.getProperty("db.password", ""));

        Properties jpaProperties = new Properties();
        jpaProperties.setProperty("hibernate.hbm2ddl.auto", "update");
        jpaProperties.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");

        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        factory.setPackagesToScan("org.fenlario");
        factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
        factory.setJpaProperties(jpaProperties);
        factory.setPersistenceUnitName("fenlario");
        factory.afterPropertiesSet();
        entityManagerFactory = factory.getObject();
    }

    /** Runs the work in a new EntityManager and transaction; commits on return, rolls back on exception. */
    <R> R inTransaction(Function<EntityManager, R> work) {
        EntityManager em = entityManagerFactory.createEntityManager();
        EntityTransaction tx = em.getTransaction();
        try {
            tx.begin();
            R result = work.apply(em);
            tx.commit();
            return result;
        } catch (RuntimeException e) {
            if (tx.isActive()) {
                tx.rollback();
            }
            throw e;
        } finally {
            em.close();
        }
    }

    static String entityName(EntityManager em, Class<?> entityClass) {
        return em.getMetamodel().entity(entityClass).getName();
    }

    @Override
    public <T> T findByUuid(String uuid, Class<T> entityClass) {
        if (uuid == null) {
            return null;
        }
        return inTransaction(em -> {
            List<T> found = em.createQuery(String.format("select e from %s e where e.uuid = :uuid", entityName(em, entityClass)), entityClass)
                    .setParameter("uuid", uuid)
                    .setMaxResults(1)
                    .getResultList();
            return found.isEmpty() ? null : found.get(0);
        });
    }

    @Override
    public boolean isExist(String uuid, Class entityClass) {
        if (uuid == null) {
            return false;
        }
        return inTransaction(em -> {
            Long count = em.createQuery(String.format("select count(e) from %s e where e.uuid = :uuid", entityName(em, entityClass)), Long.class)
                    .setParameter("uuid", uuid)
                    .getSingleResult();
            return count > 0;
        });
    }

    @Override
    public void persist(Object entity) {
        inTransaction(em -> {
            em.persist(entity);
            return null;
        });
    }

    @Override
    public <T> T persistAndRefresh(T entity) {
        return inTransaction(em -> {
            em.persist(entity);
            em.flush();
            em.refresh(entity);
            return entity;
        });
    }

    @Override
    public void removeByPrimaryKey(Object primaryKey, Class entityClass) {
        inTransaction(em -> {
            Object entity = em.find((Class<?>) entityClass, primaryKey);
            if (entity != null) {
                em.remove(entity);
            }
            return null;
        });
    }

    @Override
    public <T> T update(T entity) {
        return inTransaction(em -> em.merge(entity));
    }

    @Override
    public void remove(Object entity) {
        inTransaction(em -> {
            em.remove(em.contains(entity) ? entity : em.merge(entity));
            return null;
        });
    }

    @Override
    public <T> List<T> listAll(Class<T> entityClass) {
        return inTransaction(em -> em.createQuery(String.format("select e from %s e", entityName(em, entityClass)), entityClass)
                .getResultList());
    }
}
