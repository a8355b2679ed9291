/*
 * Holds the values the JET templates read for the file being generated: the current OS application
 * names, the channels or users assigned to it, the inhibition OS application and three feature
 * flags. ComMModel fills the flags and the inhibition name once. ComMGenerator overwrites the
 * per-file name and set before each template run, so the contents reflect only the most recent
 * assignment.
 */
package com.welnovik.comm.generator;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import java.util.LinkedHashSet;
import java.util.Set;

public class ComMJetContext {

    private String osAppNameForChannel;
    private String osAppNameForUser;
    /**
     * Name of the OS application owning the referenced inhibition partition; null when none
     * matches, which suppresses the inhibition file.
     */
    private String inhibitionOsApplication;
    /**
     * Starts as an empty ordered set, but setChannels replaces it with the model's set, so
     * ordering then follows that set.
     */
    private Set<DCtxt> channels = new LinkedHashSet<>();
    /**
     * Holds user short names rather than data-model nodes, unlike channels.
     */
    private Set<String> users = new LinkedHashSet<>();

    private boolean isModeLimitationEnabled;
    private boolean isWakeupInhibitionEnabled;
    /**
     * True when at least one ComMChannel enables full-communication request notification; it
     * decides whether ComMGenerator writes channel headers.
     */
    private boolean isComMFullCommRequestNotificationEnabled;

    public String getOsAppNameForChannel() {
        return osAppNameForChannel;
    }

    public void setOsAppNameForChannel(String osAppNameForChannel) {
        this.osAppNameForChannel = osAppNameForChannel;
    }

    public String getOsAppNameForUser() {
        return osAppNameForUser;
    }

    public void setOsAppNameForUser(String osAppNameForUser) {
        this.osAppNameForUser = osAppNameForUser;
    }

    public String getInhibitionOsApplication() {
        return inhibitionOsApplication;
    }

    public void setInhibitionOsApplication(String inhibitionOsApplication) {
        this.inhibitionOsApplication = inhibitionOsApplication;
    }

    public Set<DCtxt> getChannels() {
        return channels;
    }

    public void setChannels(Set<DCtxt> channels) {
        this.channels = channels;
    }

    public Set<String> getUsers() {
        return users;
    }

    public void setUsers(Set<String> users) {
        this.users = users;
    }

    public boolean isModeLimitationEnabled() {
        return isModeLimitationEnabled;
    }

    public void setModeLimitationEnabled(boolean isModeLimitationEnabled) {
        this.isModeLimitationEnabled = isModeLimitationEnabled;
    }

    public boolean isWakeupInhibitionEnabled() {
        return isWakeupInhibitionEnabled;
    }

    public void setWakeupInhibitionEnabled(boolean isWakeupInhibitionEnabled) {
        this.isWakeupInhibitionEnabled = isWakeupInhibitionEnabled;
    }

    public boolean isComMFullCommRequestNotificationEnabled() {
        return isComMFullCommRequestNotificationEnabled;
    }

    public void setComMFullCommRequestNotificationEnabled(boolean isComMFullCommRequestNotificationEnabled) {
        this.isComMFullCommRequestNotificationEnabled = isComMFullCommRequestNotificationEnabled;
    }
}
