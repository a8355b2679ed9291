// Stand-in for the configuration tool's generator API: what the tool calls on a code generator.
package dreisoft.tresos.generator.api.generator;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

public interface ICodeGenerator2 {

    void generate(CodeGeneratorContext context);

    void verifySystemModel(CodeGeneratorContext context, APIOperationStatus status);

    String[] getAvailableModes(ParameterSet parameters);

    String getDefaultMode();
}
