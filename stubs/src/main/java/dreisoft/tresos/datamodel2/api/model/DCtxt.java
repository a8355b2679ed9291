// Stand-in for the configuration tool's generator API: one node of the ECU configuration.
package dreisoft.tresos.datamodel2.api.model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class DCtxt {

    public final Var var;
    public final Ref ref;
    private final String name;
    private final Map<String, DCtxt> children = new LinkedHashMap<>();

    /**
     * The value is a parameter's text; the reference is an absolute path (/ConfigName/Container/Node)
     * resolved below root, empty when unset.
     */
    public DCtxt(String name, String value, String refPath, DCtxt root) {
        this.name = name;
        this.var = new Var(value);
        this.ref = new Ref(refPath, root);
    }

    public String getName() {
        return name;
    }

    /**
     * Null when there is no child of that name.
     */
    public DCtxt get(String childName) {
        return children.get(childName);
    }

    public Collection<DCtxt> getChildren() {
        return children.values();
    }

    public void add(DCtxt child) {
        children.put(child.getName(), child);
    }

    public static class Var {

        private final String value;

        Var(String value) {
            this.value = value;
        }

        public boolean getBool() {
            return Boolean.parseBoolean(value);
        }
    }

    public static class Ref {

        private final String path;
        private final DCtxt root;

        Ref(String path, DCtxt root) {
            this.path = path;
            this.root = root;
        }

        /**
         * The node the path names, or null when the reference is unset or names no node.
         */
        public DCtxt getRef() {
            if (path == null || path.isEmpty()) {
                return null;
            }
            DCtxt node = root;
            for (String part : path.substring(1).split("/")) {
                node = node == null ? null : node.get(part);
            }
            return node;
        }
    }
}
