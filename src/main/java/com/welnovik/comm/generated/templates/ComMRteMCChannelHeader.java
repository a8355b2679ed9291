/*
 * Renders a C header for the channel OS application that declares one wrapper write function for
 * each channel with full communication request notification enabled, enclosed in an include guard
 * and a code memory section. generate reads the shared ComM generator context from the generation
 * variable comm.context and redirects that context's writer into a local buffer. It then appends
 * the fixed text pieces in order, with names from the Jet context between them, stops the redirect
 * and returns the text.
 */
package com.welnovik.comm.generated.templates;

import com.welnovik.comm.generator.ComMGenContext;
import com.welnovik.comm.generator.ComMJetContext;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import java.io.IOException;

public class ComMRteMCChannelHeader
{
  protected static String nl;
  /**
   * Passes the separator to the new instance through the static field nl, which the NL initializer
   * reads during construction. The method is synchronized so that concurrent calls cannot pick up
   * each other's separator. nl is reset afterwards, so a later plain construction falls back to
   * the system separator.
   */
  public static synchronized ComMRteMCChannelHeader create(String lineSeparator)
  {
    nl = lineSeparator;
    ComMRteMCChannelHeader result = new ComMRteMCChannelHeader();
    nl = null;
    return result;
  }

  /**
   * Field initializers run in textual order, so NL must be declared before the TEXT fields that
   * embed it.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR ComM" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module ComM." + NL + " *" + NL + " * \\version 5.21.4" + NL + " *" + NL + " * \\author Sample Vendor Corp, 00000 Sampletown, Exampleland" + NL + " *" + NL + " * Copyright 2005 - 2024 Sample Vendor Corp" + NL + " * All rights exclusively reserved for Sample Vendor Corp," + NL + " * unless expressly agreed to otherwise." + NL + " */" + NL + "" + NL + "#ifndef ComM_Rte_MC_Channel_";
  protected final String TEXT_2 = "_H" + NL + "#define ComM_Rte_MC_Channel_";
  protected final String TEXT_3 = "_H" + NL + "" + NL + "#define COMM_START_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL;
  protected final String TEXT_4 = NL + "extern FUNC(Std_ReturnType, COMM_CODE) ComM_Wrapper_Write_ComM_Channel_";
  protected final String TEXT_5 = "_CR_";
  protected final String TEXT_6 = "_fullComRequestors (P2CONST(ComM_UserHandleArrayType, AUTOMATIC, COMM_APPL_DATA) data);";
  protected final String TEXT_7 = NL + NL + "#define COMM_STOP_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL + "" + NL + "#endif /*ComM_Rte_MC_Channel_";
  protected final String TEXT_8 = "_H*/" + NL;

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    final JavaGenContext javaGenContext = (JavaGenContext)argument;
    final ComMGenContext comMGenContext = (ComMGenContext)javaGenContext.gen.getVariable("comm.context", ComMGenContext.class, null);
    comMGenContext.getWriter().startRedirect(stringBuffer);
    final ComMJetContext comMJetContext = comMGenContext.getComMJetContext();

    stringBuffer.append(TEXT_1);
    stringBuffer.append(comMJetContext.getOsAppNameForChannel());
    stringBuffer.append(TEXT_2);
    stringBuffer.append(comMJetContext.getOsAppNameForChannel());
    stringBuffer.append(TEXT_3);

    for (DCtxt channel : comMJetContext.getChannels()) {

      final DCtxt comMFullCommRequestNotificationEnabled = channel.get("ComMFullCommRequestNotificationEnabled");
      // A channel whose flag is false contributes nothing. For example, with channels A (true) and
      // B (false) and application name X, only
      // ComM_Wrapper_Write_ComM_Channel_X_CR_A_fullComRequestors is declared.
      if (comMFullCommRequestNotificationEnabled.var.getBool()) {

        stringBuffer.append(TEXT_4);
        stringBuffer.append(comMJetContext.getOsAppNameForChannel());
        stringBuffer.append(TEXT_5);
        stringBuffer.append(channel.getName());
        stringBuffer.append(TEXT_6);
      }
    }

    // The same application name closes the include guard that TEXT_1 and TEXT_2 opened, so all
    // three uses must agree.
    stringBuffer.append(TEXT_7);
    stringBuffer.append(comMJetContext.getOsAppNameForChannel());
    stringBuffer.append(TEXT_8);
    // An IOException while ending the redirect is only printed, and the buffer contents are still
    // returned.
    try{comMGenContext.getWriter().stopRedirected(false);}catch(IOException e){e.printStackTrace();}
    return stringBuffer.toString();
  }
}
