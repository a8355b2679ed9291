// Stand-in for the configuration tool's generator API: the context handed to Java templates.
package dreisoft.tresos.generator.ng.api.ant;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.GeneratorWriter;
import dreisoft.tresos.generator.ng.api.engines.JetGenEngine;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JavaGenContext {

    public final Gen gen;
    public final JetGenEngine jet;

    public JavaGenContext(CodeGeneratorContext context) {
        gen = new Gen(context);
        jet = new JetGenEngine(this);
    }

    public static class Gen {

        private final CodeGeneratorContext context;
        private final Map<String, Object> variables = new HashMap<>();

        Gen(CodeGeneratorContext context) {
            this.context = context;
        }

        public void setVariable(String name, Object value) {
            variables.put(name, value);
        }

        public <T> T getVariable(String name, Class<T> type, T defaultValue) {
            Object value = variables.get(name);
            return type.isInstance(value) ? type.cast(value) : defaultValue;
        }

        /**
         * A writer on relativePath below the run's output folder.
         */
        public GeneratorWriter getWriter(String relativePath) throws IOException {
            File file = new File(context.getOutputFolder(), relativePath);
            context.getWrittenFiles().add(file);
            return new GeneratorWriter(file);
        }
    }
}
