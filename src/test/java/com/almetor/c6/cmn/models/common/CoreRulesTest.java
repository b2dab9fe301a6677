/*
 * Checks how ProjectData.generateUrlToCall builds the URL for a request number from the
 * singleton's url, servlet, typereq and classname fields. It also covers what it does when
 * optional parts are null.
 */
package com.almetor.c6.cmn.models.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void theUrlOfARequestNamesItsClass() {
        ProjectData data = ProjectData.getInstance();
        data.setUrl("http://host/c6");
        data.setServletName("S");
        data.setTypereq("T");
        data.setClassname("C");
        data.setVersionClassname("V");

        // Request number 1 uses the version classname V, while 10001 uses the plain classname C.
        assertEquals("http://host/c6/S?typereq=T&classname=V&requestnumber=1", ProjectData.generateUrlToCall(1));
        assertEquals("http://host/c6/S?typereq=T&classname=C&requestnumber=10001", ProjectData.generateUrlToCall(10001));

        // With no version classname, 10001 still gets C, so the version classname is only an
        // alternative for some numbers.
        data.setVersionClassname(null);
        assertEquals("http://host/c6/S?typereq=T&classname=C&requestnumber=10001", ProjectData.generateUrlToCall(10001));
        data.setTypereq(null);
        // Without a typereq, no URL is built and the result is an empty string.
        assertEquals("", ProjectData.generateUrlToCall(10001));
    }
}

