/*
 * Renders the C source of the ECU-wide inhibition RTE entry points, named with the inhibition OS
 * application from the Jet context rather than the channel application. Each generated function
 * wraps a ComM_ASR40 call between trace entry and exit macros and returns its result.
 * LimitECUToNoComMode is always emitted. The inhibit counter read and reset functions and
 * SetECUGroupClassification follow only when mode limitation and wakeup inhibition are both
 * enabled. Output is assembled like the channel templates: the writer of the comm.context
 * generator context is redirected into a local buffer until the text is complete.
 */
package com.welnovik.comm.generated.templates;

import com.welnovik.comm.generator.ComMGenContext;
import com.welnovik.comm.generator.ComMJetContext;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import java.io.IOException;

public class ComMRteMCInhibitionSrc
{
  protected static String nl;
  /**
   * nl is static and set only while the constructor runs, so the NL field initializer picks up the
   * requested separator. Synchronization keeps concurrent create calls from interfering.
   */
  public static synchronized ComMRteMCInhibitionSrc create(String lineSeparator)
  {
    nl = lineSeparator;
    ComMRteMCInhibitionSrc result = new ComMRteMCInhibitionSrc();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR ComM" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module ComM." + NL + " *" + NL + " * \\version 5.21.4" + NL + " *" + NL + " * \\author Sample Vendor Corp, 00000 Sampletown, Exampleland" + NL + " *" + NL + " * Copyright 2005 - 2024 Sample Vendor Corp" + NL + " * All rights exclusively reserved for Sample Vendor Corp," + NL + " * unless expressly agreed to otherwise." + NL + " */" + NL + "" + NL + "#include <Std_Types.h>" + NL + "#include <TSAutosar.h>" + NL + "#include <ComM_Trace.h>" + NL + "#include <ComM_BSW.h>" + NL + "#include <Rte_ComM_Inhibition_";
  protected final String TEXT_2 = ".h>" + NL + "" + NL + "#define COMM_START_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL + "" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_LimitECUToNoComMode_";
  protected final String TEXT_3 = NL + "(" + NL + "  boolean Status" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_LIMITECUTONOCOMMODE_ENTRY(Status);" + NL + "  ret = ComM_ASR40_LimitECUToNoComMode(Status);" + NL + "  DBG_COMM_RTE_LIMITECUTONOCOMMODE_EXIT(ret, Status);" + NL + "  return ret;" + NL + "}";
  protected final String TEXT_4 = NL + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_ReadInhibitCounter_";
  protected final String TEXT_5 = NL + "(" + NL + "  P2VAR(uint16, AUTOMATIC, COMM_APPL_DATA) CounterValue" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_READINHIBITCOUNTER_ENTRY(CounterValue);" + NL + "  ret = ComM_ASR40_ReadInhibitCounter(CounterValue);" + NL + "  DBG_COMM_RTE_READINHIBITCOUNTER_EXIT(ret, CounterValue);" + NL + "  return ret;" + NL + "}" + NL + "" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_ResetInhibitCounter_";
  protected final String TEXT_6 = NL + "(" + NL + "  void" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_RESETINHIBITCOUNTER_ENTRY();" + NL + "  ret = ComM_ASR40_ResetInhibitCounter();" + NL + "  DBG_COMM_RTE_RESETINHIBITCOUNTER_EXIT(ret);" + NL + "  return ret;" + NL + "}" + NL + "" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_SetECUGroupClassification_";
  protected final String TEXT_7 = NL + "(" + NL + "  ComM_InhibitionStatusType Status" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_SETECUGROUPCLASSIFICATION_ENTRY(Status);" + NL + "  ret = ComM_ASR40_SetECUGroupClassification(Status);" + NL + "  DBG_COMM_RTE_SETECUGROUPCLASSIFICATION_EXIT(ret, Status);" + NL + "  return ret;" + NL + "}";
  protected final String TEXT_8 = NL + NL + "#define COMM_STOP_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL;

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    final JavaGenContext javaGenContext = (JavaGenContext)argument;
    final ComMGenContext comMGenContext = (ComMGenContext)javaGenContext.gen.getVariable("comm.context", ComMGenContext.class, null);
    comMGenContext.getWriter().startRedirect(stringBuffer);
    final ComMJetContext comMJetContext = comMGenContext.getComMJetContext();

    stringBuffer.append(TEXT_1);
    // The pieces must be appended strictly in TEXT order because each one stops in the middle of a
    // C line. TEXT_1 ends with the prefix of the RTE header include, and TEXT_2 closes that
    // include and ends with the name prefix of LimitECUToNoComMode.
    stringBuffer.append(comMJetContext.getInhibitionOsApplication());
    stringBuffer.append(TEXT_2);
    stringBuffer.append(comMJetContext.getInhibitionOsApplication());
    stringBuffer.append(TEXT_3);

    // With both flags set and application name X, this adds ComM_Rte_ReadInhibitCounter_X,
    // ComM_Rte_ResetInhibitCounter_X and ComM_Rte_SetECUGroupClassification_X. TEXT_5 and TEXT_6
    // each end with the next function's name prefix, so each name goes between two consecutive
    // pieces.
    if (comMJetContext.isModeLimitationEnabled() && comMJetContext.isWakeupInhibitionEnabled()) {

      stringBuffer.append(TEXT_4);
      stringBuffer.append(comMJetContext.getInhibitionOsApplication());
      stringBuffer.append(TEXT_5);
      stringBuffer.append(comMJetContext.getInhibitionOsApplication());
      stringBuffer.append(TEXT_6);
      stringBuffer.append(comMJetContext.getInhibitionOsApplication());
      stringBuffer.append(TEXT_7);
    }

    // Ends the code section opened in TEXT_2 whether or not the optional functions were emitted.
    stringBuffer.append(TEXT_8);
    // An IOException from ending the redirect is only printed, and the built text is still
    // returned.
    try{comMGenContext.getWriter().stopRedirected(false);}catch(IOException e){e.printStackTrace();}
    return stringBuffer.toString();
  }
}
