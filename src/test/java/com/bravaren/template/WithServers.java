package com.bravaren.template;

import org.junit.BeforeClass;

import servers.StandInServers;

/**
 * Base of the test classes whose app talks to the ad and game servers: starts their stand-ins.
 */
public abstract class WithServers {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }
}
