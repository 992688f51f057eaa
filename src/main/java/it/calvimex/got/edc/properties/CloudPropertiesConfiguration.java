/*
 * Exposes cloud connection and device settings as plain getters, and every value, including the
 * publish settings, is returned as a String.
 */
package it.calvimex.got.edc.properties;

public interface CloudPropertiesConfiguration {

    String getAccountName();

    String getAssetId();

    String getBroker();

    String getClientId();

    String getUser();

    String getPassword();

    String getMaxPublish();

    String getPublishPeriod();

    String getDisplayName();

    String getModelName();
}
