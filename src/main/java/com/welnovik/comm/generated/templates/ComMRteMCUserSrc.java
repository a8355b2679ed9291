/*
 * Builds the text of a C source file for one OS application: a comment block and includes, then
 * one mode-switch wrapper per ComM user, then five fixed request and query functions, all placed
 * between the code-section start and stop MemMap includes. The OS application name from the
 * ComMJetContext is spliced in after each include prefix and each function-name prefix, and user
 * names fill the wrapper names. A caller gets an instance through create and then calls generate
 * with a JavaGenContext whose generator holds the "comm.context" variable.
 */
package com.welnovik.comm.generated.templates;

import com.welnovik.comm.generator.ComMGenContext;
import com.welnovik.comm.generator.ComMJetContext;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import java.io.IOException;

public class ComMRteMCUserSrc {
  /**
   * Holds the requested line separator only while create builds an instance; the NL field
   * initializer reads it during construction, and it is reset to null afterwards.
   */
  protected static String nl;
  /**
   * Synchronized so that another thread cannot overwrite nl between setting it and constructing,
   * which would give this instance the other caller's separator; passing null yields the system
   * separator.
   */
  public static synchronized ComMRteMCUserSrc create(String lineSeparator)
  {
    nl = lineSeparator;
    ComMRteMCUserSrc result = new ComMRteMCUserSrc();
    nl = null;
    return result;
  }

  /**
   * Falls back to the line.separator system property when nl is null, which is the case for
   * instances built with new directly rather than through create.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  /**
   * Each TEXT constant ends where a name must be inserted: TEXT_1 ends with the Rte_ComM_User_
   * include prefix, and generate appends the OS application name and then TEXT_2, which closes
   * that include.
   */
  protected final String TEXT_1 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR ComM" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module ComM." + NL + " *" + NL + " * \\version 5.21.4" + NL + " *" + NL + " * \\author Example Corp, 12345 Sampletown, Exampleland" + NL + " *" + NL + " * Copyright 2005 - 2024 Example Corp" + NL + " * All rights exclusively reserved for Example Corp," + NL + " * unless expressly agreed to otherwise." + NL + " */" + NL + "" + NL + "#include <Std_Types.h>" + NL + "#include <TSAutosar.h>" + NL + "#include <ComM_Trace.h>" + NL + "#include <ComM_BSW.h>" + NL + "#include <Rte_ComM_User_";
  protected final String TEXT_2 = ".h>" + NL + "#include <ComM_Rte_MC_User_";
  protected final String TEXT_3 = ".h>" + NL + "" + NL + "#define COMM_START_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL;
  /**
   * TEXT_4 to TEXT_7 form one wrapper; with OS application name App1 and user U1 the result is
   * ComM_Wrapper_Switch_ComM_User_App1_UM_U1_currentMode, which passes mode to
   * Rte_Switch_UM_U1_currentMode and returns its result.
   */
  protected final String TEXT_4 = NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Wrapper_Switch_ComM_User_";
  protected final String TEXT_5 = "_UM_";
  protected final String TEXT_6 = "_currentMode (uint8 mode)" + NL + "{" + NL + "  Std_ReturnType retVal = Rte_Switch_UM_";
  protected final String TEXT_7 = "_currentMode(mode);" + NL + "  return retVal;" + NL + "}";
  protected final String TEXT_8 = NL + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_RequestComMode_";
  /**
   * Each of the five functions forwards its arguments to the ComM_ASR40_ function of the same
   * name, brackets that call with DBG entry and exit macros, and returns its result.
   */
  protected final String TEXT_9 = NL + "(" + NL + "  ComM_UserHandleType pdav0," + NL + "  ComM_ModeType       ComMode" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_REQUESTCOMMODE_ENTRY(pdav0, ComMode);" + NL + "  ret = ComM_ASR40_RequestComMode(pdav0, ComMode);" + NL + "  DBG_COMM_RTE_REQUESTCOMMODE_EXIT(ret, pdav0, ComMode);" + NL + "  return ret;" + NL + "}" + NL + "" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_GetMaxComMode_";
  protected final String TEXT_10 = NL + "(" + NL + "  ComM_UserHandleType                             pdav0," + NL + "  P2VAR(ComM_ModeType, AUTOMATIC, COMM_APPL_DATA) ComMode" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_GETMAXCOMMODE_ENTRY(pdav0, ComMode);" + NL + "  ret = ComM_ASR40_GetMaxComMode(pdav0, ComMode);" + NL + "  DBG_COMM_RTE_GETMAXCOMMODE_EXIT(ret, pdav0, ComMode);" + NL + "  return ret;" + NL + "}" + NL + "" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_GetRequestedComMode_";
  protected final String TEXT_11 = NL + "(" + NL + "  ComM_UserHandleType                             pdav0," + NL + "  P2VAR(ComM_ModeType, AUTOMATIC, COMM_APPL_DATA) ComMode" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_GETREQUESTEDCOMMODE_ENTRY(pdav0, ComMode);" + NL + "  ret = ComM_ASR40_GetRequestedComMode(pdav0, ComMode);" + NL + "  DBG_COMM_RTE_GETREQUESTEDCOMMODE_EXIT(ret, pdav0, ComMode);" + NL + "  return ret;" + NL + "}" + NL + "" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_GetCurrentComMode_";
  protected final String TEXT_12 = NL + "(" + NL + "  ComM_UserHandleType                             pdav0," + NL + "  P2VAR(ComM_ModeType, AUTOMATIC, COMM_APPL_DATA) ComMode" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_GETCURRENTCOMMODE_ENTRY(pdav0, ComMode);" + NL + "  ret = ComM_ASR40_GetCurrentComMode(pdav0, ComMode);" + NL + "  DBG_COMM_RTE_GETCURRENTCOMMODE_EXIT(ret, pdav0, ComMode);" + NL + "  return ret;" + NL + "}" + NL + "" + NL + "FUNC(Std_ReturnType, COMM_CODE) ComM_Rte_GetCurrentPNCComMode_";
  protected final String TEXT_13 = NL + "(" + NL + "  ComM_UserHandleType                             pdav0," + NL + "  P2VAR(ComM_ModeType, AUTOMATIC, COMM_APPL_DATA) ComMode" + NL + ")" + NL + "{" + NL + "  Std_ReturnType ret;" + NL + "  DBG_COMM_RTE_GETCURRENTPNCCOMMODE_ENTRY(pdav0, ComMode);" + NL + "  ret = ComM_ASR40_GetCurrentPNCComMode(pdav0, ComMode);" + NL + "  DBG_COMM_RTE_GETCURRENTPNCCOMMODE_EXIT(ret, pdav0, ComMode);" + NL + "  return ret;" + NL + "}" + NL + "" + NL + "#define COMM_STOP_SEC_CODE" + NL + "#include <ComM_MemMap.h>" + NL;

    /**
     * Casts argument to JavaGenContext, so any other type throws ClassCastException, and the
     * comm.context variable must be a ComMGenContext for the next cast; the return value is the
     * complete file text.
     */
    public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    final JavaGenContext ctx_ = (JavaGenContext)argument;
    ComMGenContext context = (ComMGenContext)ctx_.gen.getVariable("comm.context", ComMGenContext.class, null);
    // Generation of rte callbacks implementation for comm users

    context.getWriter().startRedirect(stringBuffer);
    ComMJetContext jetContext = context.getComMJetContext();

    // The writer is redirected to this same buffer just above, and that redirect is ended by
    // stopRedirected once all text has been appended.
    stringBuffer.append(TEXT_1);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_2);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_3);
    
// One mode switch wrapper is generated for each user
	for (String user: jetContext.getUsers())
	{
    // Runs once per entry of getUsers; with no users no wrapper is emitted, but the five functions
    // below are still written.
    stringBuffer.append(TEXT_4);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(user);
    stringBuffer.append(TEXT_6);
    stringBuffer.append(user);
    stringBuffer.append(TEXT_7);
    
	}

    // Each of the five function names takes the OS application name as its suffix, appended
    // between consecutive TEXT constants.
    stringBuffer.append(TEXT_8);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_9);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_10);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_11);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_12);
    stringBuffer.append(jetContext.getOsAppNameForUser());
    stringBuffer.append(TEXT_13);
      
    try {
      // Ends the redirection begun before the first append; an IOException is only printed, so the
      // buffer text is still returned.
      context.getWriter().stopRedirected(false);
    } catch(IOException e) {
      e.printStackTrace();
    }
    return stringBuffer.toString();
  }

}
