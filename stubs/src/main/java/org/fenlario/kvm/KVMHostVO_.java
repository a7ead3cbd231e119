/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: metamodel of KVMHostVO, filled by Hibernate at boot. */
package org.fenlario.kvm;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.host.HostAO_;

@StaticMetamodel(KVMHostVO.class)
public class KVMHostVO_ extends HostAO_ {
    public static volatile SingularAttribute<KVMHostVO, String> username;
    public static volatile SingularAttribute<KVMHostVO, String> password;
    public static volatile SingularAttribute<KVMHostVO, Integer> port;
}
