/*
 * Reads the ComM and Os configuration through ComMEcuCAccessor and maps channels and users to the
 * OS applications that own their ECUC partitions. All work happens in the constructor. Each
 * reference is resolved with getRef, and getOsAppName matches the target partition against every
 * OsApplication's partition reference. Matches are grouped into two maps keyed by OS application
 * name. General parameters are copied into a ComMJetContext only when at least one mapping exists,
 * and ComMGenerator reads the maps, flags and context afterwards.
 */
package com.welnovik.comm.generator;

import com.welnovik.comm.ecuc.ComMEcuCAccessor;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ComMModel {

    private final ComMEcuCAccessor comMEcuCAccessor;
    private final ComMJetContext comMJetContext;
    /**
     * Channel nodes grouped by owning OS application; channels whose partition matches no OS
     * application are left out.
     */
    private final Map<String, Set<DCtxt>> osAppNameForChannels;
    /**
     * User names grouped the same way; two users with the same name under one application collapse
     * into one entry.
     */
    private final Map<String, Set<String>> osAppNameForUsers;
    /**
     * Stays false unless at least one channel or user was mapped, since it is only computed in
     * that branch.
     */
    private boolean isSupportAndUsage;
    private boolean isValidForGeneration = false;

    private static final String COMM_GENERAL = "ComMGeneral";
    private static final String COMM_CONFIG_SET = "ComMConfigSet";
    private static final String COMM_CHANNEL = "ComMChannel";
    private static final String COMM_CHANNEL_PARTITION_REF = "ComMChannelPartitionRef";
    private static final String COMM_MASTER_PNC_ECUC_PARTITION_REF = "ComMMasterPNCEcuCPartitionRef";
    private static final String COMM_USER = "ComMUser";
    private static final String COMM_USER_ECUC_PARTITION_REF = "ComMUserEcucPartitionRef";
    private static final String COMM_MULTI_CORE_SUPPORT = "ComMMultiCoreSupport";
    private static final String COMM_RTE_USAGE = "ComMRteUsage";
    private static final String COMM_INHIBITION_ECUC_PARTITION_REF = "ComMInhibitionEcuCPartitionRef";
    private static final String COMM_MODE_LIMITATION_ENABLED = "ComMModeLimitationEnabled";
    private static final String COMM_WAKEUP_INHIBITION_ENABLED = "ComMWakeupInhibitionEnabled";
    private static final String OS_APPLICATION = "OsApplication";
    private static final String OS_APP_ECUC_PARTITION_REF = "OsAppEcucPartitionRef";
    public static final String COMM_FULL_COMM_REQUEST_NOTIFICATION_ENABLE = "ComMFullCommRequestNotificationEnabled";

    public ComMModel(ComMEcuCAccessor comMEcuCAccessor) {

        this.osAppNameForChannels = new HashMap<>();
        this.osAppNameForUsers = new HashMap<>();
        this.comMEcuCAccessor = comMEcuCAccessor;
        this.comMJetContext = new ComMJetContext();
        DCtxt comMConfigSets = comMEcuCAccessor.getCommDCtxt().get(COMM_CONFIG_SET);
        DCtxt comMGeneral = comMEcuCAccessor.getCommDCtxt().get(COMM_GENERAL);

        // The master PNC partition alone can mark the model valid, even when no channel or user is
        // mapped.
        DCtxt ecucPartitionComM = getEcucPartitionComM(comMGeneral);
        String osAppName = getOsAppName(ecucPartitionComM);
        if (osAppName != null) {
            this.isValidForGeneration = true;
        }

        // Every config set adds to the same maps, so channels or users from several sets that
        // share an OS application end up under one key.
        for (DCtxt comMConfigSet : comMConfigSets.getChildren()) {
            // Partition with OS Applications for ComMChannels
            addAppNameForChannels(comMConfigSet);

            // Partition with OS Applications for ComMUsers
            addAppNameForUsers(comMConfigSet);

        }

        // Without any mapping the ComMGeneral parameters are never read, leaving isSupportAndUsage
        // false and the context's flags at their defaults.
        if (!this.osAppNameForChannels.isEmpty() || !this.osAppNameForUsers.isEmpty()) {
            this.isValidForGeneration = true;

            // Params from ComMGeneral
            this.isSupportAndUsage = getSupportAndUsage(comMGeneral);
            comMJetContext.setModeLimitationEnabled(getModeLimitationEnabled(comMGeneral));
            comMJetContext.setWakeupInhibitionEnabled(getWakeupInhibitionEnabled(comMGeneral));
            comMJetContext.setInhibitionOsApplication(getInhibitionOsApplication(comMGeneral));

        }

    }

    public Map<String, Set<DCtxt>> getOsAppNameForChannels() {
        return osAppNameForChannels;
    }

    public Map<String, Set<String>> getOsAppNameForUsers() {
        return osAppNameForUsers;
    }

    public boolean isSupportAndUsage() {
        return isSupportAndUsage;
    }

    public boolean isValidForGeneration() {
        return isValidForGeneration;
    }

    public ComMJetContext getComMJetContext() {
        return comMJetContext;
    }

    /**
     * True only for the single-core RTE case: multicore support false with RTE usage true gives
     * true; any other combination, e.g. both true, gives false.
     */
    private boolean getSupportAndUsage(DCtxt comMGeneral) {
        boolean isComMMultiCoreSupport = false;
        boolean isComMRteUsage = false;
        DCtxt comMMultiCoreSupport = comMGeneral.get(COMM_MULTI_CORE_SUPPORT);

        isComMMultiCoreSupport = comMMultiCoreSupport.var.getBool();
        DCtxt comMRteUsage = comMGeneral.get(COMM_RTE_USAGE);

        isComMRteUsage = comMRteUsage.var.getBool();

        return !isComMMultiCoreSupport && isComMRteUsage;
    }

    private DCtxt getEcucPartitionComM(DCtxt comMGeneral) {

        return getRef(comMGeneral, COMM_MASTER_PNC_ECUC_PARTITION_REF);
    }

    private void addAppNameForUsers(DCtxt comMConfigSet) {
        DCtxt comMUsers = comMConfigSet.get(COMM_USER);
        for (DCtxt comMUser : comMUsers.getChildren()) {

            // When the reference parameter is absent, getRef yields null and getOsAppName then
            // finds no equal partition and returns null, so such a user is skipped.
            String osAppName = getOsAppName(getRef(comMUser, COMM_USER_ECUC_PARTITION_REF));
            if (osAppName != null) {
                if (this.osAppNameForUsers.get(osAppName) != null) {
                    this.osAppNameForUsers.get(osAppName).add(comMUser.getName());

                } else {
                    Set<String> mappingSet = new HashSet<>();
                    mappingSet.add(comMUser.getName());
                    this.osAppNameForUsers.put(osAppName, mappingSet);
                }
            }

        }
    }

    private void addAppNameForChannels(DCtxt comMConfigSet) {

        DCtxt comMChannels = comMConfigSet.get(COMM_CHANNEL);
        for (DCtxt comMChannel : comMChannels.getChildren()) {
            // Checked for every channel, including those that map to no OS application, so such a
            // channel can still turn the flag on.
            setComMFullCommRequestNotificationEnabled(comMChannel);
            String osAppName = getOsAppName(getRef(comMChannel, COMM_CHANNEL_PARTITION_REF));
            if (osAppName != null) {
                if (this.osAppNameForChannels.get(osAppName) != null) {
                    this.osAppNameForChannels.get(osAppName).add(comMChannel);
                } else {
                    Set<DCtxt> mappingSet = new HashSet<>();
                    mappingSet.add(comMChannel);
                    this.osAppNameForChannels.put(osAppName, mappingSet);
                }
            }

        }

    }

    private void setComMFullCommRequestNotificationEnabled(DCtxt comMChannel) {
        // Once any channel sets the flag it stays true and later channels are not read.
        if (comMJetContext.isComMFullCommRequestNotificationEnabled() == false) {
            DCtxt comMFullCommRequestNotificationEnabled = comMChannel.get(COMM_FULL_COMM_REQUEST_NOTIFICATION_ENABLE);
            if (comMFullCommRequestNotificationEnabled.var.getBool()) {
                comMJetContext.setComMFullCommRequestNotificationEnabled(true);
            }
        }
    }

    private String getInhibitionOsApplication(DCtxt comMGeneral) {

        return getOsAppName(getRef(comMGeneral, COMM_INHIBITION_ECUC_PARTITION_REF));
    }

    /**
     * Returns the name of the first OsApplication whose OsAppEcucPartitionRef resolves to a node
     * equal to the given partition. It returns null when the Os configuration is absent, nothing
     * matches or the partition is null. For example, if OsApplication "App1" references partition
     * P and a channel references P, the channel is grouped under "App1".
     */
    private String getOsAppName(DCtxt ecucPartition) {

        DCtxt osDCtxt = comMEcuCAccessor.getOsDCtxt();
        if (osDCtxt != null) {
            DCtxt osApplications = osDCtxt.get(OS_APPLICATION);

            for (DCtxt osApplication : osApplications.getChildren()) {

                DCtxt ecucPartitionCollectionOs = getRef(osApplication, OS_APP_ECUC_PARTITION_REF);
                if (ecucPartitionCollectionOs != null && ecucPartitionCollectionOs.equals(ecucPartition)) {

                    return osApplication.getName();
                }

            }
        }
        return null;
    }

    private boolean getModeLimitationEnabled(DCtxt comMGeneral) {

        DCtxt comMModeLimitationEnabled = comMGeneral.get(COMM_MODE_LIMITATION_ENABLED);
        return comMModeLimitationEnabled.var.getBool();
    }

    private boolean getWakeupInhibitionEnabled(DCtxt comMGeneral) {

        DCtxt comMWakeupInhibitionEnabled = comMGeneral.get(COMM_WAKEUP_INHIBITION_ENABLED);
        return comMWakeupInhibitionEnabled.var.getBool();
    }

    /**
     * Resolves a reference parameter to its target node; returns null only when the parameter
     * itself is missing, otherwise whatever the reference resolves to.
     */
    private DCtxt getRef(DCtxt parent, String ref) {
        DCtxt dCtxtRef = parent.get(ref);
        if (dCtxtRef != null) {
            return dCtxtRef.ref.getRef();
        }
        return null;
    }

}
