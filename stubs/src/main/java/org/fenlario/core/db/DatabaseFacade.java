/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: reads and writes table rows (JPA entities). */
package org.fenlario.core.db;

import java.util.List;

public interface DatabaseFacade {
    <T> T findByUuid(String uuid, Class<T> entityClass);

    boolean isExist(String uuid, Class entityClass);

    void persist(Object entity);

    <T> T persistAndRefresh(T entity);

    void removeByPrimaryKey(Object primaryKey, Class entityClass);

    <T> T update(T entity);

    void remove(Object entity);

    <T> List<T> listAll(Class<T> entityClass);
}
