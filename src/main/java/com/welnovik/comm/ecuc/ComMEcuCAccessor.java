/*
 * Resolves the two configuration contexts the generator reads. The ComM module's own context is
 * taken from the code generator. The Os context comes from the first configuration of the first
 * module registered under the short name Os. Both are looked up once in the constructor, and the
 * getters only return them afterwards.
 */
package com.welnovik.comm.ecuc;

import com.welnovik.comm.generator.ComMGenContext;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;

import java.util.Set;

public class ComMEcuCAccessor {

  private final DCtxt commDCtxt;
  private final DCtxt osDCtxt;

  private static final String OS = "Os";

  public ComMEcuCAccessor(ComMGenContext comMGenContext) {
    CodeGeneratorContext context = comMGenContext.getCodeGeneratorContext();
    commDCtxt = context.getDCtxtVariable();
    osDCtxt = getConfigNode(context, OS);
  }

  public DCtxt getCommDCtxt() {
    return commDCtxt;
  }

  public DCtxt getOsDCtxt() {
    return osDCtxt;
  }

  /**
   * Returns null when there is no module or no configuration. When there are several, the set's
   * iteration order decides which one is picked.
   */
  private DCtxt getConfigNode(CodeGeneratorContext context, String moduleShortName) {

    Set<String> moduleIds = context.getModuleIds(moduleShortName);
    if (moduleIds.isEmpty()) {
      return null;
    }

    String moduleId = moduleIds.iterator().next();

    Set<String> moduleConfigs = context.getModuleConfigurations(moduleId);
    if (moduleConfigs.isEmpty()) {
      return null;
    }

    String moduleConfigName = moduleConfigs.iterator().next();

    return context.getModuleConfigurationDCtxtVariable(moduleConfigName);
  }

}
