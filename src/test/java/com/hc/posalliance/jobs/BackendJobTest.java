package com.hc.posalliance.jobs;

import backend.Backend;

import org.junit.After;
import org.junit.Before;

/** The job tests run each test against the backend stand-in, started before it and reset after it. */
public abstract class BackendJobTest {
    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    @After
    public void resetBackend() {
        Backend.reset();
    }
}
