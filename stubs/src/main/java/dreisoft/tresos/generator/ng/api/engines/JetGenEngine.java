// Stand-in for the configuration tool's generator API: runs a JET template class.
package dreisoft.tresos.generator.ng.api.engines;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

public class JetGenEngine {

    private final JavaGenContext context;

    public JetGenEngine(JavaGenContext context) {
        this.context = context;
    }

    /**
     * Makes the template through its static create(String), calls its generate(Object) with the
     * JavaGenContext and appends the text it returns to output.
     */
    public void generate(Class<?> template, StringBuffer output) {
        try {
            Object instance = template.getMethod("create", String.class).invoke(null, System.lineSeparator());
            output.append(template.getMethod("generate", Object.class).invoke(instance, context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("template " + template.getName() + " failed", e);
        }
    }
}
