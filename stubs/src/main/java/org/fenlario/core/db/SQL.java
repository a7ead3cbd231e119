/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a fluent JPQL bulk update or delete on one entity class, with fields named by metamodel attributes. */
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.metamodel.SingularAttribute;

public class SQL<T> {
    private final Class<T> entityClass;
    private final Q.Where where = new Q.Where();
    private final List<String> sets = new ArrayList<>();
    private final List<Object> setValues = new ArrayList<>();

    private SQL(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public static <T> SQL<T> New(Class<T> entityClass) {
        return new SQL<>(entityClass);
    }

    public SQL<T> eq(SingularAttribute<?, ?> attr, Object value) {
        where.eq(attr, value);
        return this;
    }

    public SQL<T> set(SingularAttribute<?, ?> attr, Object value) {
        sets.add(String.format("e.%s = :s%d", Q.attrName(attr), setValues.size()));
        setValues.add(Q.value(attr, value));
        return this;
    }

    public void update() {
        if (sets.isEmpty()) {
            throw new IllegalStateException(String.format("set() a field of %s before update()", entityClass.getSimpleName()));
        }
        if (where.matchesNothing) {
            return;
        }
        Q.db().inTransaction(em -> {
            Query q = em.createQuery(String.format("update %s e set %s%s",
                    DatabaseFacadeImpl.entityName(em, entityClass), String.join(", ", sets), where.clause()));
            where.bind(q);
            for (int i = 0; i < setValues.size(); i++) {
                q.setParameter("s" + i, setValues.get(i));
            }
            return q.executeUpdate();
        });
    }

    public void delete() {
        if (where.matchesNothing) {
            return;
        }
        Q.db().inTransaction(em -> {
            Query q = em.createQuery(String.format("delete from %s e%s", DatabaseFacadeImpl.entityName(em, entityClass), where.clause()));
            where.bind(q);
            return q.executeUpdate();
        });
    }
}
