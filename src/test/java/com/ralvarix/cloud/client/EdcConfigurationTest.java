package com.ralvarix.cloud.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvarix.cloud.client.sim.EdcSimConfigurationProvider;
import com.ralvarix.cloud.client.sim.EdcSimSystemManager;
import com.ralvarix.cloud.client.util.EdcConfigurationImpl;
import com.ralvarix.cloud.net.mqtt.MqttNotConnectedException;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class EdcConfigurationTest {

    @Test
    void factoryFillsTheDefaultsAndBuildsTheControlTopics() {
        EdcConfigurationImpl configuration = (EdcConfigurationImpl) EdcConfigurationFactory.getInstance()
                .newEdcConfiguration("acme", "asset", "mqtt://localhost:1883", "dev", "user", "secret");
        assertEquals(30, configuration.getKeepAlive());
        assertEquals("Last Will Testament", configuration.getWillMessage());
        assertEquals("$EDC/acme/dev/MQTT/LWT", configuration.getWillTopic());
        assertEquals("$EDC/acme/dev/MQTT/BIRTH", configuration.getBirthTopic());
        assertEquals("$EDC/acme/dev/MQTT/DC", configuration.getDisconnectTopic());
        assertEquals("1.0.0", EdcConfigurationFactory.getInstance().getVersion());
    }

    @Test
    void aClientIsNotMadeFromAnIncompleteConfiguration() {
        EdcConfigurationFactory factory = EdcConfigurationFactory.getInstance();
        EdcDeviceProfile profile = EdcDeviceProfileFactory.getInstance().newEdcDeviceProfile();
        EdcClientException e = assertThrows(EdcClientException.class, () -> EdcClientFactory.newInstance(
                factory.newEdcConfiguration(null, "asset", "mqtt://localhost:1883", "dev", "user", "secret"), profile, null));
        assertEquals(EdcClientErrorCode.NOT_CONFIGURED, e.getCode());
        assertEquals("The cloud client is not configured: Invalid Account Name", e.getMessage());
        e = assertThrows(EdcClientException.class, () -> EdcClientFactory.newInstance(factory.newEdcConfiguration("acme",
                "asset", "mqtt://localhost:1883", "dev", "u", "p", (short) -1, (short) 1, "lwt", 0, false), profile, null));
        assertEquals("The cloud client is not configured: Invalid Keep Alive time: -1", e.getMessage());
        e = assertThrows(EdcClientException.class, () -> EdcClientFactory.newInstance(factory.newEdcConfiguration("acme",
                "asset", "mqtt://localhost:1883", "dev", "u", "p", (short) 30, (short) 1, "lwt", 3, false), profile, null));
        assertEquals(EdcClientErrorCode.NOT_CONFIGURED, e.getCode());
        assertEquals("The MQTT client is not connected: no socket", new MqttNotConnectedException("no socket").getMessage());
    }

    @Test
    void simulatorConfigurationComesFromTheBundleAFileOrProperties() throws Exception {
        EdcConfiguration bundled = new EdcSimConfigurationProvider("sim", "sim").getConfiguration();
        assertEquals("mqtt://localhost:1883", bundled.getBrokerUrl());
        assertEquals("demo_broker", bundled.getUsername());

        Path file = Files.createTempFile("edcsim", ".properties");
        Files.writeString(file, "cloud.client.account=other\ncloud.client.broker.url=mqtt://localhost:1\ncloud.client.broker.password=p\n");
        EdcConfiguration fromFile = new EdcSimConfigurationProvider("sim", "sim", file.toString()).getConfiguration();
        assertEquals("mqtt://localhost:1", fromFile.getBrokerUrl());
        assertEquals("$EDC/other/sim/MQTT/LWT", fromFile.getWillTopic());
        Files.delete(file);

        Properties noPassword = new Properties();
        noPassword.setProperty("cloud.client.account", "acme");
        noPassword.setProperty("cloud.client.broker.url", "mqtt://localhost:1883");
        assertNull(new EdcSimConfigurationProvider("sim", "sim", noPassword).getConfiguration());
    }

    @Test
    void profilesComeFromTheHostAndTheSimulator() throws Exception {
        EdcDeviceProfile host = EdcDeviceProfileFactory.getInstance().newEdcDeviceProfile();
        assertEquals("Java Device", host.getDisplayName());
        assertEquals(System.getProperty("os.arch"), host.getOsArch());
        assertEquals(0.0, host.getAltitude());

        EdcDeviceProfile simulated = new EdcSimSystemManager("asset", "Robot").getDeviceProfile();
        assertEquals("Robot", simulated.getDisplayName());
        assertEquals("Device Emulator", simulated.getModelName());
        assertTrue(simulated.getLatitude() > 40 && simulated.getLatitude() < 53, simulated.getLatitude().toString());
        assertEquals("Simulated Device", new EdcSimSystemManager().getDeviceProfile().getDisplayName());

        // a factory loaded where edc-device.properties can't be found still builds profiles
        List<URL> classPath = new ArrayList<URL>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            classPath.add(new File(entry).toURI().toURL());
        }
        Thread thread = Thread.currentThread();
        ClassLoader context = thread.getContextClassLoader();
        try (URLClassLoader fresh = new URLClassLoader(classPath.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            thread.setContextClassLoader(new ClassLoader(null) {});
            Class<?> factory = Class.forName(EdcDeviceProfileFactory.class.getName(), true, fresh);
            Object profile = factory.getMethod("newEdcDeviceProfile").invoke(factory.getMethod("getInstance").invoke(null));
            assertNull(profile.getClass().getMethod("getDisplayName").invoke(profile));
        } finally {
            thread.setContextClassLoader(context);
        }
    }
}
