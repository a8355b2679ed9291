/*
 * Renders the C source for the channel OS application. It includes that application's RTE header
 * and, when the Jet context reports full communication request notification as enabled, also the
 * ComM_Rte_MC_Channel header. It emits one wrapper per notifying channel that forwards to the
 * matching Rte_Write call. It also emits thin RTE entry points that trace entry and exit around
 * the ComM_ASR40 functions. Text is built as in the header template: the writer of the
 * comm.context generator context is redirected into a local buffer while fixed pieces and
 * configuration names are appended, then the redirect is stopped.
 */
package com.welnovik.comm.generated.templates;

import com.welnovik.comm.generator.ComMGenContext;
import com.welnovik.comm.generator.ComMJetContext;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import java.io.IOException;

public class ComMRteMCChannelSrc
{
  protected static String nl;
  /**
   * nl is set only for the duration of the constructor call, so the NL initializer picks up the
   * requested separator. Synchronization keeps concurrent create calls apart.
   */
  public static synchronized ComMRteMCChannelSrc create(String lineSeparator)
  {
    nl = lineSeparator;
    ComMRteMCChannelSrc result = new ComMRteMCChannelSrc();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR ComM" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module ComM." + NL + " *" + NL + " * \\version 5.21.4" + NL + " *" + NL + " * \\author Sample Vendor Corp, 00000 Sampletown, Exampleland" + NL + " *" + NL + " * Copyright 2005 - 2024 Sample Vendor Corp" + NL + " * All rights exclusively reserved for Sample Vendor Corp," + NL + " * unless expressly agreed to otherwise." + NL + " */" + NL + "" + NL + "/*" + NL + " * MISRA-C:2012 Deviation List" + NL + " *" + NL + " * MISRAC2012-1) Deviated Rule: 8.3 (required)" + NL + " * All declarations of an object or function shall use the same names and type qualifiers." + NL + " *" + NL + " * Reason:" + NL + " * typedef of generated file .arxml don't use the same name." + NL + " *" + NL + " */" + NL + "#include <Std_Types.h>" + NL + "#include <TSAutosar.h>" + NL + "#include <ComM_Trace.h>" + NL + "#include <ComM_BSW.h>" + NL + "#include <Rte_ComM_Channel_";
  protected final String TEXT_2 = ".h>";
  protected final String TEXT_3 = NL + "#include <ComM_Rte_MC_Channel_";
  protected final String TEXT_4 = ".h>";
  protected final String TEXT_5 = NL + NL + "#define COMM_START_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL;
  protected final String TEXT_6 = NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Wrapper_Write_ComM_Channel_";
  protected final String TEXT_7 = "_CR_";
  protected final String TEXT_8 = "_fullComRequestors (P2CONST(ComM_UserHandleArrayType, AUTOMATIC, COMM_APPL_DATA) data)" + NL + "{" + NL + "  Std_ReturnType retVal = Rte_Write_CR_";
  protected final String TEXT_9 = "_fullComRequestors(data);" + NL + "  return retVal;" + NL + "}" + NL;
  protected final String TEXT_10 = NL + NL + "/* Deviation MISRAC2012-1 */" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_GetInhibitionStatus_";
  protected final String TEXT_11 = NL + "(" + NL + "  NetworkHandleType                                           pdav0," + NL + "  P2VAR(ComM_InhibitionStatusType, AUTOMATIC, COMM_APPL_DATA) Status" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_GETINHIBITIONSTATUS_ENTRY(pdav0, Status);" + NL + "  ret = ComM_ASR40_GetInhibitionStatus(pdav0, Status);" + NL + "  DBG_COMM_RTE_GETINHIBITIONSTATUS_EXIT(ret, pdav0, Status);" + NL + "  return ret;" + NL + "}";
  protected final String TEXT_12 = NL + NL + "/* Deviation MISRAC2012-1 */" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_PreventWakeUp_";
  protected final String TEXT_13 = NL + "(" + NL + "  NetworkHandleType pdav0," + NL + "  boolean           Status" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_PREVENTWAKEUP_ENTRY(pdav0, Status);" + NL + "  ret = ComM_ASR40_PreventWakeUp(pdav0, Status);" + NL + "  DBG_COMM_RTE_PREVENTWAKEUP_EXIT(ret, pdav0, Status);" + NL + "  return ret;" + NL + "}";
  protected final String TEXT_14 = NL + NL + "/* Deviation MISRAC2012-1 */" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_LimitChannelToNoComMode_";
  protected final String TEXT_15 = NL + "(" + NL + "  NetworkHandleType pdav0," + NL + "  boolean           Status" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_LIMITCHANNELTONOCOMMODE_ENTRY(pdav0, Status);" + NL + "  ret = ComM_ASR40_LimitChannelToNoComMode(pdav0, Status);" + NL + "  DBG_COMM_RTE_LIMITCHANNELTONOCOMMODE_EXIT(ret, pdav0, Status);" + NL + "  return ret;" + NL + "}" + NL;
  protected final String TEXT_16 = NL + NL + "#define COMM_STOP_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL;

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

    // This check uses the context-wide flag, while the loop below reads each channel's own
    // ComMFullCommRequestNotificationEnabled parameter. The include is added only in the enabled
    // case.
    if (comMJetContext.isComMFullCommRequestNotificationEnabled()) {

      stringBuffer.append(TEXT_3);
      stringBuffer.append(comMJetContext.getOsAppNameForChannel());
      stringBuffer.append(TEXT_4);
    }

    stringBuffer.append(TEXT_5);

    for (DCtxt channel : comMJetContext.getChannels()) {

      final DCtxt comMFullCommRequestNotificationEnabled = channel.get("ComMFullCommRequestNotificationEnabled");
      // get is used without a null check, so every channel is expected to carry this parameter.
      if (comMFullCommRequestNotificationEnabled.var.getBool()) {

        stringBuffer.append(TEXT_6);
        stringBuffer.append(comMJetContext.getOsAppNameForChannel());
        stringBuffer.append(TEXT_7);
        stringBuffer.append(channel.getName());
        // The channel name appears twice: once in the wrapper's name, which also holds the
        // application name, and once in the Rte_Write_CR_ call it forwards to, which does not. For
        // application X and channel A, ComM_Wrapper_Write_ComM_Channel_X_CR_A_fullComRequestors
        // calls Rte_Write_CR_A_fullComRequestors(data).
        stringBuffer.append(TEXT_8);
        stringBuffer.append(channel.getName());
        stringBuffer.append(TEXT_9);
      }
    }


    // GetInhibitionStatus is emitted only when both mode limitation and wakeup inhibition are
    // enabled. Each of the two blocks below needs just one flag. So with only one feature enabled
    // exactly one entry point is generated, and with both enabled there are three.
    if (comMJetContext.isModeLimitationEnabled() && comMJetContext.isWakeupInhibitionEnabled()) {

      stringBuffer.append(TEXT_10);
      stringBuffer.append(comMJetContext.getOsAppNameForChannel());
      stringBuffer.append(TEXT_11);
    }

    if (comMJetContext.isWakeupInhibitionEnabled()) {

      stringBuffer.append(TEXT_12);
      stringBuffer.append(comMJetContext.getOsAppNameForChannel());
      stringBuffer.append(TEXT_13);
    }

    if (comMJetContext.isModeLimitationEnabled()) {

      stringBuffer.append(TEXT_14);
      stringBuffer.append(comMJetContext.getOsAppNameForChannel());
      stringBuffer.append(TEXT_15);
    }

    // Closes the code memory section opened by TEXT_5 whichever optional functions were emitted.
    stringBuffer.append(TEXT_16);
    // A failure to stop the redirect is only printed, and the text is returned anyway.
    try{comMGenContext.getWriter().stopRedirected(false);}catch(IOException e){e.printStackTrace();}
    return stringBuffer.toString();
  }
}
