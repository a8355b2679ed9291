/*
 * Builds the matching C header for one OS application: an include guard named after that
 * application, one extern declaration per ComM user for the mode-switch wrapper that the source
 * template defines, and the MemMap code-section start and stop. Instances come from create, which
 * fixes the line separator, and generate reads the ComMJetContext from the "comm.context"
 * generator variable.
 */
package com.welnovik.comm.generated.templates;

import com.welnovik.comm.generator.ComMGenContext;
import com.welnovik.comm.generator.ComMJetContext;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import java.io.IOException;

public class ComMRteMCUserlHeader {
  /**
   * Set only during create so that the NL initializer picks up the requested separator; otherwise
   * null, which selects the system line separator.
   */
  protected static String nl;
  public static synchronized ComMRteMCUserlHeader create(String lineSeparator)
  {
    nl = lineSeparator;
    ComMRteMCUserlHeader result = new ComMRteMCUserlHeader();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  /**
   * With OS application name App1, TEXT_1 to TEXT_3 produce #ifndef ComM_Rte_MC_User_App1_H and
   * the matching #define, while TEXT_7 and TEXT_8 close with the same name in the #endif comment.
   */
  protected final String TEXT_1 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR ComM" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module ComM." + NL + " *" + NL + " * \\version 5.21.4" + NL + " *" + NL + " * \\author Example Corp, 12345 Sampletown, Exampleland" + NL + " *" + NL + " * Copyright 2005 - 2024 Example Corp" + NL + " * All rights exclusively reserved for Example Corp," + NL + " * unless expressly agreed to otherwise." + NL + " */" + NL + "" + NL + "#ifndef ComM_Rte_MC_User_";
  protected final String TEXT_2 = "_H" + NL + "#define ComM_Rte_MC_User_";
  protected final String TEXT_3 = "_H" + NL + "" + NL + "#define COMM_START_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL;
  /**
   * The declared name matches the definition built by the source template, for example
   * ComM_Wrapper_Switch_ComM_User_App1_UM_U1_currentMode for user U1.
   */
  protected final String TEXT_4 = NL + "extern FUNC(Std_ReturnType, COMM_CODE) ComM_Wrapper_Switch_ComM_User_";
  protected final String TEXT_5 = "_UM_";
  protected final String TEXT_6 = "_currentMode (uint8 mode);";
  protected final String TEXT_7 = NL + NL + "#define COMM_STOP_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL + "" + NL + "#endif /*ComM_Rte_MC_User_";
  protected final String TEXT_8 = "_H*/" + NL;

    /**
     * Throws ClassCastException if argument is not a JavaGenContext; the guard name is read from
     * getOsAppNameForUser at the start and the end, so both calls must return the same name for
     * the #ifndef and #endif to match.
     */
    public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    final JavaGenContext ctx_ = (JavaGenContext)argument;
    ComMGenContext context = (ComMGenContext)ctx_.gen.getVariable("comm.context", ComMGenContext.class, null);
    // Generation of rte callbacks headers for comm users

    context.getWriter().startRedirect(stringBuffer);
    ComMJetContext jetContext = context.getComMJetContext();

    stringBuffer.append(TEXT_1);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_2);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_3);
    
// One mode switch wrapper declaration is generated for each user
	for (String user: jetContext.getUsers())
	{
    // Emits one declaration per entry of getUsers; an empty list leaves only the guard and MemMap
    // lines.
    stringBuffer.append(TEXT_4);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(user);
    stringBuffer.append(TEXT_6);
    
	}

    stringBuffer.append(TEXT_7);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_8);
      
    try {
      // Ends the redirection begun before the first append; an IOException is only printed, so the
      // header text is still returned.
      context.getWriter().stopRedirected(false);
    } catch(IOException e) {
      e.printStackTrace();
    }
    return stringBuffer.toString();
  }

}
