/*
 * Supplies the topic list, a Tx and an Rx name looked up per topic, and a single error topic name.
 */
package it.calvimex.got.edc.properties;

import java.util.List;

public interface EdcPropertiesConfiguration {

    List<String> getTopics();

    String getTopicTx(String topic);

    String getTopicRx(String topic);

    String getTopicError();

}
