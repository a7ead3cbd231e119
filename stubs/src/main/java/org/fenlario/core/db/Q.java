/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a fluent JPQL query on one entity class, with conditions and selected fields named by metamodel attributes. */
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;
import javax.persistence.metamodel.SingularAttribute;

import org.fenlario.core.Platform;

public class Q<T> {
    private final Class<T> entityClass;
    private final Where where = new Where();
    private final List<String> selects = new ArrayList<>();

    private Q(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public static <T> Q<T> New(Class<T> entityClass) {
        return new Q<>(entityClass);
    }

    public Q<T> eq(SingularAttribute<?, ?> attr, Object value) {
        where.eq(attr, value);
        return this;
    }

    public Q<T> in(SingularAttribute<?, ?> attr, Collection<?> values) {
        where.in(attr, values);
        return this;
    }

    public Q<T> select(SingularAttribute<?, ?>... attrs) {
        selects.clear();
        for (SingularAttribute<?, ?> attr : attrs) {
            selects.add("e." + attrName(attr));
        }
        return this;
    }

    public T find() {
        List<T> found = query("e", entityClass, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<T> list() {
        return query("e", entityClass, 0);
    }

    public boolean isExists() {
        if (where.matchesNothing) {
            return false;
        }
        return db().inTransaction(em -> {
            TypedQuery<Long> q = em.createQuery(jpql(em, "count(e)"), Long.class);
            where.bind(q);
            return q.getSingleResult() > 0;
        });
    }

    @SuppressWarnings("unchecked")
    public <V> V findValue() {
        List<Object> found = query(firstSelect(), Object.class, 1);
        return found.isEmpty() ? null : (V) found.get(0);
    }

    @SuppressWarnings("unchecked")
    public <V> List<V> listValues() {
        if (selects.isEmpty()) {
            throw new IllegalStateException(String.format("select() a field of %s before listValues()", entityClass.getSimpleName()));
        }
        if (where.matchesNothing) {
            return new ArrayList<>();
        }
        return db().inTransaction(em -> {
            Query q = em.createQuery(jpql(em, String.join(", ", selects)));
            where.bind(q);
            return (List<V>) q.getResultList();
        });
    }

    public Tuple findTuple() {
        if (selects.isEmpty()) {
            throw new IllegalStateException(String.format("select() fields of %s before findTuple()", entityClass.getSimpleName()));
        }
        List<Tuple> found = query(String.join(", ", selects), Tuple.class, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    private String firstSelect() {
        if (selects.isEmpty()) {
            throw new IllegalStateException(String.format("select() a field of %s before findValue()", entityClass.getSimpleName()));
        }
        return selects.get(0);
    }

    private <R> List<R> query(String selection, Class<R> resultClass, int maxResults) {
        if (where.matchesNothing) {
            return new ArrayList<>();
        }
        return db().inTransaction(em -> {
            TypedQuery<R> q = em.createQuery(jpql(em, selection), resultClass);
            where.bind(q);
            if (maxResults > 0) {
                q.setMaxResults(maxResults);
            }
            return q.getResultList();
        });
    }

    private String jpql(EntityManager em, String selection) {
        return String.format("select %s from %s e%s", selection, DatabaseFacadeImpl.entityName(em, entityClass), where.clause());
    }

    static DatabaseFacadeImpl db() {
        return (DatabaseFacadeImpl) Platform.getComponentLoader().getComponent(DatabaseFacade.class);
    }

    static String attrName(SingularAttribute<?, ?> attr) {
        if (attr == null) {
            throw new IllegalStateException("a metamodel attribute is null: the database has not been set up yet or the entity is not mapped");
        }
        return attr.getName();
    }

    /** An enum given for a String field is compared by its name. */
    static Object value(SingularAttribute<?, ?> attr, Object value) {
        if (value instanceof Enum && attr.getJavaType() == String.class) {
            return value.toString();
        }
        return value;
    }

    /** The where clause shared by Q and SQL: "e.a = :p0 and e.b in :p1". */
    static class Where {
        private final List<String> conditions = new ArrayList<>();
        private final List<Object> params = new ArrayList<>();
        boolean matchesNothing;

        void eq(SingularAttribute<?, ?> attr, Object value) {
            String name = attrName(attr);
            if (value == null) {
                conditions.add(String.format("e.%s is null", name));
                return;
            }
            conditions.add(String.format("e.%s = :p%d", name, params.size()));
            params.add(value(attr, value));
        }

        void in(SingularAttribute<?, ?> attr, Collection<?> values) {
            String name = attrName(attr);
            if (values == null || values.isEmpty()) {
                matchesNothing = true;
                return;
            }
            List<Object> converted = new ArrayList<>();
            for (Object v : values) {
                converted.add(value(attr, v));
            }
            conditions.add(String.format("e.%s in :p%d", name, params.size()));
            params.add(converted);
        }

        String clause() {
            return conditions.isEmpty() ? "" : " where " + String.join(" and ", conditions);
        }

        void bind(Query q) {
            for (int i = 0; i < params.size(); i++) {
                q.setParameter("p" + i, params.get(i));
            }
        }
    }
}
