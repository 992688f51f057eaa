package it.calvimex.got.edc.properties;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The bridge's configuration, read from one properties file: the cloud.* keys for the cloud
 * client, edc.topics (a comma-separated list) with edc.topic.&lt;topic&gt;.tx and .rx, the bus
 * topics of each, and edc.topic.error.
 */
public class PropertiesFileConfiguration implements CloudPropertiesConfiguration, EdcPropertiesConfiguration {
    private final Properties properties = new Properties();

    public PropertiesFileConfiguration(String file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
    }

    @Override
    public String getAccountName() {
        return properties.getProperty("cloud.account");
    }

    @Override
    public String getAssetId() {
        return properties.getProperty("cloud.asset");
    }

    @Override
    public String getBroker() {
        return properties.getProperty("cloud.broker");
    }

    @Override
    public String getClientId() {
        return properties.getProperty("cloud.client.id");
    }

    @Override
    public String getUser() {
        return properties.getProperty("cloud.user");
    }

    @Override
    public String getPassword() {
        return properties.getProperty("cloud.password");
    }

    @Override
    public String getMaxPublish() {
        return properties.getProperty("cloud.max.publish");
    }

    @Override
    public String getPublishPeriod() {
        return properties.getProperty("cloud.publish.period");
    }

    @Override
    public String getDisplayName() {
        return properties.getProperty("cloud.display.name");
    }

    @Override
    public String getModelName() {
        return properties.getProperty("cloud.model.name");
    }

    @Override
    public List<String> getTopics() {
        List<String> topics = new ArrayList<String>();
        for (String topic : properties.getProperty("edc.topics", "").split(",")) {
            if (!topic.trim().isEmpty()) {
                topics.add(topic.trim());
            }
        }
        return topics;
    }

    @Override
    public String getTopicTx(String topic) {
        return properties.getProperty("edc.topic." + topic + ".tx");
    }

    @Override
    public String getTopicRx(String topic) {
        return properties.getProperty("edc.topic." + topic + ".rx");
    }

    @Override
    public String getTopicError() {
        return properties.getProperty("edc.topic.error");
    }
}
