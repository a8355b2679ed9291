/*
 * Tests the ComM generator end to end. Each test loads the ComM_Test.xml resource, may rewrite
 * parts of its text, and saves it to a temporary file. It then loads that file through
 * GeneratorHost into a fresh output folder and runs ComMGenerator. Finally it checks which files
 * appear in that folder and which wrapper and entry-point names their text holds. The out field
 * keeps the folder of the latest generate call, and read and written resolve paths against it, so
 * they only make sense after generate.
 */
package com.welnovik.comm.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.GeneratorHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ComMGeneratorTest {

    private static final String CHANNEL_SRC_APP0 = "src/ComM_Rte_MC_Channel_App0.c";
    private static final String CHANNEL_HEADER_APP0 = "include/ComM_Rte_MC_Channel_App0.h";
    private static final String INHIBITION_APP1 = "src/ComM_Rte_MC_Inhibition_App1.c";
    /**
     * The eight channel and user files for App0 and App1; the test without an inhibition reference
     * expects every one of them to be written.
     */
    private static final String[] CHANNEL_AND_USER_FILES = { CHANNEL_SRC_APP0, CHANNEL_HEADER_APP0,
            "src/ComM_Rte_MC_Channel_App1.c", "include/ComM_Rte_MC_Channel_App1.h", "src/ComM_Rte_MC_User_App0.c",
            "include/ComM_Rte_MC_User_App0.h", "src/ComM_Rte_MC_User_App1.c", "include/ComM_Rte_MC_User_App1.h" };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File out;

    /**
     * Generates from src/test/resources/ComM_Test.xml after replacing each pair of texts in it.
     */
    private void generate(String... replacements) throws Exception {
        String xml = new String(getClass().getResourceAsStream("/ComM_Test.xml").readAllBytes(),
                StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) {
            // Fails with the search text as the message when it is absent, so an edit to the
            // resource cannot turn a case into a run of the unchanged configuration.
            assertTrue(replacements[i], xml.contains(replacements[i]));
            // String.replace changes every occurrence, not just the first, so a flag set in
            // several containers is switched in all of them.
            xml = xml.replace(replacements[i], replacements[i + 1]);
        }
        File configuration = folder.newFile();
        Files.writeString(configuration.toPath(), xml);
        // Each call gets a new folder, so the loops that call generate several times in one test
        // check only that run's output.
        out = folder.newFolder();
        new ComMGenerator().generate(GeneratorHost.load(configuration, out));
    }

    private String read(String path) throws IOException {
        return Files.readString(new File(out, path).toPath());
    }

    private boolean written(String path) {
        return new File(out, path).isFile();
    }

    /**
     * For example, channelWrapper("App0", "Ch0") gives
     * ComM_Wrapper_Write_ComM_Channel_App0_CR_Ch0_fullComRequestors.
     */
    private static String channelWrapper(String app, String channel) {
        return "ComM_Wrapper_Write_ComM_Channel_" + app + "_CR_" + channel + "_fullComRequestors";
    }

    /**
     * For example, userWrapper("App1", "Usr2") gives
     * ComM_Wrapper_Switch_ComM_User_App1_UM_Usr2_currentMode.
     */
    private static String userWrapper(String app, String user) {
        return "ComM_Wrapper_Switch_ComM_User_" + app + "_UM_" + user + "_currentMode";
    }

    @Test
    public void channelFilesHoldWrappersOfNotifyingChannelsOnly() throws Exception {
        generate();
        for (String file : new String[] { CHANNEL_SRC_APP0, CHANNEL_HEADER_APP0 }) {
            assertTrue(file, read(file).contains(channelWrapper("App0", "Ch0")));
            // Any wrapper built for Ch1 would contain _CR_Ch1_, so this checks that neither the
            // source nor the header holds one.
            assertFalse(file, read(file).contains("_CR_Ch1_"));
        }
        assertTrue(read(CHANNEL_SRC_APP0).contains("#include <ComM_Rte_MC_Channel_App0.h>"));
    }

    @Test
    public void userFilesHoldWrappersAndEntryPoints() throws Exception {
        generate();
        for (String file : new String[] { "include/ComM_Rte_MC_User_App0.h", "src/ComM_Rte_MC_User_App0.c" }) {
            assertTrue(file, read(file).contains(userWrapper("App0", "Usr0")));
        }
        String source = read("src/ComM_Rte_MC_User_App0.c");
        for (String entry : new String[] { "RequestComMode", "GetMaxComMode", "GetRequestedComMode",
                "GetCurrentComMode", "GetCurrentPNCComMode" }) {
            assertTrue(entry, source.contains("ComM_Rte_" + entry + "_App0"));
        }
    }

    @Test
    public void inhibitionFileIsWrittenForTheInhibitionPartitionsApplication() throws Exception {
        generate();
        assertTrue(read(INHIBITION_APP1).contains("ComM_Rte_LimitECUToNoComMode_App1"));
        // App0 gets no inhibition file, while App1 gets one.
        assertFalse(written("src/ComM_Rte_MC_Inhibition_App0.c"));
    }

    @Test
    public void nothingIsWrittenWithoutSupportUsageOrMatchingPartition() throws Exception {
        // Each case breaks one precondition: multi-core support turned off, RTE usage turned off,
        // the partition reference pointed at a partition X that the configuration lacks, or the Os
        // module renamed so that no configuration has module Os.
        String[][] cases = { { "ComMMultiCoreSupport\" value=\"false", "ComMMultiCoreSupport\" value=\"true" },
                { "ComMRteUsage\" value=\"true", "ComMRteUsage\" value=\"false" },
                { "OsAppEcucPartitionRef\" ref=\"/EcuC/Partitions/P", "OsAppEcucPartitionRef\" ref=\"/EcuC/Partitions/X" },
                { "module=\"Os\"", "module=\"OtherOs\"" } };
        for (String[] replacement : cases) {
            generate(replacement);
            // A fresh folder that stays empty lists zero entries; the replacement text is the
            // message that names the failing case.
            assertEquals(replacement[1], 0, out.list().length);
        }
    }

    @Test
    public void modeLimitationAndWakeupInhibitionSelectTheFunctions() throws Exception {
        // Each pair is the mode-limitation flag followed by the wakeup-inhibition flag.
        boolean[][] cases = { { true, false }, { false, true }, { true, true } };
        for (boolean[] flags : cases) {
            generate("ComMModeLimitationEnabled\" value=\"true", "ComMModeLimitationEnabled\" value=\"" + flags[0],
                    "ComMWakeupInhibitionEnabled\" value=\"true", "ComMWakeupInhibitionEnabled\" value=\"" + flags[1]);
            String channels = read(CHANNEL_SRC_APP0);
            String inhibition = read(INHIBITION_APP1);
            // True only for the third case. So for {true, false}, LimitChannelToNoComMode is
            // expected while PreventWakeUp and GetInhibitionStatus are not.
            boolean both = flags[0] && flags[1];
            assertEquals(flags[0], channels.contains("ComM_Rte_LimitChannelToNoComMode_App0"));
            assertEquals(flags[1], channels.contains("ComM_Rte_PreventWakeUp_App0"));
            assertEquals(both, channels.contains("ComM_Rte_GetInhibitionStatus_App0"));
            // LimitECUToNoComMode is expected in all three cases, whichever flags are set.
            assertTrue(inhibition.contains("ComM_Rte_LimitECUToNoComMode_App1"));
            for (String function : new String[] { "ReadInhibitCounter", "ResetInhibitCounter",
                    "SetECUGroupClassification" }) {
                assertEquals(function, both, inhibition.contains("ComM_Rte_" + function + "_App1"));
            }
        }
    }

    @Test
    public void noChannelHeaderWhenNoChannelNotifies() throws Exception {
        generate("ComMFullCommRequestNotificationEnabled\" value=\"true",
                "ComMFullCommRequestNotificationEnabled\" value=\"false");
        assertFalse(written(CHANNEL_HEADER_APP0));
        assertFalse(written("include/ComM_Rte_MC_Channel_App1.h"));
        // With no header written, the channel source must not include it either.
        assertFalse(read(CHANNEL_SRC_APP0).contains("ComM_Rte_MC_Channel_App0.h"));
    }

    @Test
    public void noInhibitionFileWhenItsReferenceIsUnset() throws Exception {
        // Replacing the whole element with an empty string removes the reference node, so the
        // inhibition partition is unset.
        generate("<node name=\"ComMInhibitionEcuCPartitionRef\" ref=\"/EcuC/Partitions/P1\"/>", "");
        assertFalse(written(INHIBITION_APP1));
        for (String file : CHANNEL_AND_USER_FILES) {
            assertTrue(file, written(file));
        }
    }

    @Test
    public void channelsAndUsersOfTwoConfigSetsLandInTheirOwnApplicationsFiles() throws Exception {
        generate();
        String channels0 = read(CHANNEL_SRC_APP0);
        String channels1 = read("src/ComM_Rte_MC_Channel_App1.c");
        // Ch2 belongs to App1, so its wrapper carries the App1 prefix.
        assertTrue(channels1.contains(channelWrapper("App1", "Ch2")));
        assertFalse(channels1.contains("_CR_Ch0_"));
        assertFalse(channels0.contains("_CR_Ch2_"));
        String users0 = read("src/ComM_Rte_MC_User_App0.c");
        String users1 = read("include/ComM_Rte_MC_User_App1.h");
        assertTrue(users1.contains(userWrapper("App1", "Usr1")));
        assertTrue(users1.contains(userWrapper("App1", "Usr2")));
        assertFalse(users1.contains("_UM_Usr0_"));
        // Usr0 must stay out of App1's header, and Usr1 and Usr2 must stay out of App0's source.
        assertFalse(users0.contains("_UM_Usr1_") || users0.contains("_UM_Usr2_"));
    }
}
