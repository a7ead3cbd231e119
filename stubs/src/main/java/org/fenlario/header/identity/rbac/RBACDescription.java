/* Stand-in for the fenlario platform that loads the ZCE-X plug-in: a plug-in's permission declaration; the builders keep what it declares. */
package org.fenlario.header.identity.rbac;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface RBACDescription {
    String permissionName();

    void permissions();

    void globalReadableResources();

    default PermissionBuilder permissionBuilder() {
        return new PermissionBuilder();
    }

    default GlobalReadableResourceBuilder globalReadableResourceBuilder() {
        return new GlobalReadableResourceBuilder();
    }

    class PermissionBuilder {
        public final List<String> flags = new ArrayList<>();

        public PermissionBuilder adminOnlyForAll() {
            flags.add("adminOnlyForAll");
            return this;
        }

        public PermissionBuilder communityAvailable() {
            flags.add("communityAvailable");
            return this;
        }

        public PermissionBuilder zsvBasicAvailable() {
            flags.add("zsvBasicAvailable");
            return this;
        }

        public PermissionBuilder zsvProAvailable() {
            flags.add("zsvProAvailable");
            return this;
        }

        public void build() {
        }
    }

    class GlobalReadableResourceBuilder {
        public final List<Class> resources = new ArrayList<>();

        public GlobalReadableResourceBuilder resources(Class... classes) {
            resources.addAll(Arrays.asList(classes));
            return this;
        }

        public void build() {
        }
    }
}
