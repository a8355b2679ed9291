/*
 * Wraps one code-generator run's context. The constructor builds the JavaGenContext and takes its
 * JET engine. It also creates the ComMEcuCAccessor with a back-reference to this object and
 * registers this object as a generator variable under COMM_GEN_CONTEXT. Callers must call
 * setOutputFile before getWriter, because the writer stays null until then and each call replaces
 * it.
 */
package com.welnovik.comm.generator;

import com.welnovik.comm.ecuc.ComMEcuCAccessor;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.GeneratorWriter;
import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;
import dreisoft.tresos.generator.ng.api.engines.JetGenEngine;

import java.io.IOException;

public class ComMGenContext {

    private final JavaGenContext javaGenContext;
    private final JetGenEngine jetEngine;
    private final CodeGeneratorContext codeGeneratorContext;
    private final ComMEcuCAccessor comMEcuCAccessor;
    private ComMJetContext comMJetContext;
    /**
     * Holds only the writer opened by the most recent setOutputFile call.
     */
    private GeneratorWriter fileWriter;
    /**
     * Variable name under which the constructor stores this instance in the generator's variable
     * table.
     */
    public static final String COMM_GEN_CONTEXT = "comm.context";

    public ComMGenContext(CodeGeneratorContext codeGeneratorContext) {
        this.codeGeneratorContext = codeGeneratorContext;
        this.comMEcuCAccessor = new ComMEcuCAccessor(this);
        javaGenContext = new JavaGenContext(codeGeneratorContext);
        javaGenContext.gen.setVariable(COMM_GEN_CONTEXT, this);
        jetEngine = javaGenContext.jet;
    }

    public void setOutputFile(String filePath) throws IOException {
        fileWriter = javaGenContext.gen.getWriter(filePath);
    }

    public GeneratorWriter getWriter() {
        return fileWriter;
    }

    public JetGenEngine getJetEngine() {
        return jetEngine;
    }

    public CodeGeneratorContext getCodeGeneratorContext() {
        return codeGeneratorContext;
    }

    public ComMEcuCAccessor getComMEcuCAccessor() {
        return comMEcuCAccessor;
    }

    public ComMJetContext getComMJetContext() {
        return comMJetContext;
    }

    public void setComMJetContext(ComMJetContext comMJetContext) {
        this.comMJetContext = comMJetContext;
    }
}
