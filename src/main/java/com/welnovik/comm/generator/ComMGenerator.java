/*
 * Drives ComM multicore RTE file generation. generate builds a ComMGenContext and a ComMModel,
 * then writes one set of files per OS application, but only when the model reports both
 * support/usage and validity. The model's single ComMJetContext is stored in the context and
 * changed before every template run, so each template sees the OS application name and the channel
 * or user set of the file being written. Each file goes through generateFileFromTemplate, which
 * opens a writer, renders the template into a buffer and closes the writer.
 */
package com.welnovik.comm.generator;

import com.welnovik.comm.generated.templates.ComMRteMCChannelHeader;
import com.welnovik.comm.generated.templates.ComMRteMCChannelSrc;
import com.welnovik.comm.generated.templates.ComMRteMCInhibitionSrc;
import com.welnovik.comm.generated.templates.ComMRteMCUserSrc;
import com.welnovik.comm.generated.templates.ComMRteMCUserlHeader;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.ICodeGenerator2;
import dreisoft.tresos.generator.api.generator.ParameterSet;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ComMGenerator implements ICodeGenerator2 {

    private ComMGenContext comMGenContext;
    private static final String SRC = "src/";
    private static final String INCLUDE = "include/";
    private static final String COMM_RTE_MC_CHANNEL = "ComM_Rte_MC_Channel_";
    private static final String COMM_RTE_MC_USER = "ComM_Rte_MC_User_";
    private static final String COMM_RTE_MC_INHIBITION = "ComM_Rte_MC_Inhibition_";
    private static final String HEADER_SUFIX = ".h";
    private static final String SRC_SUFIX = ".c";

    @Override
    public void generate(CodeGeneratorContext context) {

        comMGenContext = new ComMGenContext(context);

        ComMModel comMModel = new ComMModel(comMGenContext.getComMEcuCAccessor());

        try {
            // Both flags come from the ComMModel constructor; if no channel or user maps to an OS
            // application, isSupportAndUsage stays false and nothing is written.
            if (comMModel.isSupportAndUsage() && comMModel.isValidForGeneration()) {
                ComMJetContext comMJetContext = comMModel.getComMJetContext();
                comMGenContext.setComMJetContext(comMJetContext);
                // Keys come from a HashMap, so the order in which channel files are written is not
                // fixed.
                for (String osAppNameForChanel : comMModel.getOsAppNameForChannels().keySet()) {
                    comMJetContext.setOsAppNameForChannel(osAppNameForChanel);
                    comMJetContext.setChannels(comMModel.getOsAppNameForChannels().get(osAppNameForChanel));
                    // The flag is set once for the whole configuration when any channel enables
                    // it, so either every OS application gets a channel header or none does.
                    if (comMJetContext.isComMFullCommRequestNotificationEnabled()) {
                        generateHeaderFiles(ComMRteMCChannelHeader.class, osAppNameForChanel, COMM_RTE_MC_CHANNEL);
                    }
                    generateSrcFiles(ComMRteMCChannelSrc.class, osAppNameForChanel, COMM_RTE_MC_CHANNEL);
                }

                for (String osAppNameForUser : comMModel.getOsAppNameForUsers().keySet()) {
                    comMJetContext.setOsAppNameForUser(osAppNameForUser);
                    comMJetContext.setUsers(comMModel.getOsAppNameForUsers().get(osAppNameForUser));
                    // Users always get both a header and a source file, e.g. OS application "App1"
                    // yields include/ComM_Rte_MC_User_App1.h and src/ComM_Rte_MC_User_App1.c.
                    generateHeaderFiles(ComMRteMCUserlHeader.class, osAppNameForUser, COMM_RTE_MC_USER);
                    generateSrcFiles(ComMRteMCUserSrc.class, osAppNameForUser, COMM_RTE_MC_USER);
                }
                // Non-null only when the inhibition partition reference resolves to an OS
                // application; it yields a single source file and no header.
                if (comMJetContext.getInhibitionOsApplication() != null) {
                    generateSrcFiles(ComMRteMCInhibitionSrc.class, comMJetContext.getInhibitionOsApplication(),
                            COMM_RTE_MC_INHIBITION);
                }
            }
        }

        catch (IOException e) {
            // Rethrown unchecked because generate declares no checked exceptions; the first
            // failing file stops all files after it.
            throw new UncheckedIOException(e);
        }
    }

    private <T> void generateHeaderFiles(Class<T> template, String osAppName, String fileName) throws IOException {
        generateFileFromTemplate(template, INCLUDE + fileName + osAppName + HEADER_SUFIX);
    }

    private <T> void generateSrcFiles(Class<T> template, String osAppName, String fileName) throws IOException {
        generateFileFromTemplate(template, SRC + fileName + osAppName + SRC_SUFIX);
    }

    /**
     * The writer must be opened before getWriter is used. The template is rendered fully into the
     * buffer before anything is appended, and the writer is then closed so the next call can open
     * a new file.
     */
    private void generateFileFromTemplate(Class<?> template, String outputFilePath) throws IOException {
        comMGenContext.setOutputFile(outputFilePath);
        StringBuffer output = new StringBuffer();
        comMGenContext.getJetEngine().generate(template, output);
        comMGenContext.getWriter().append(output);
        comMGenContext.getWriter().close();

    }

    @Override
    public void verifySystemModel(CodeGeneratorContext context, APIOperationStatus status) {
    }

    @Override
    public String[] getAvailableModes(ParameterSet parameters) {
        // Modes offered to the framework; "generate" is also the default mode.
        return new String[] { "verify", "generate" };
    }

    @Override
    public String getDefaultMode() {
        return "generate";
    }

}
