/*
 * Checks the customer lookup that registration makes. lookUp types an id into RegistrationCustId's
 * field and calls loadCustomerDetails directly, and the tests then read the fields it filled. The
 * service date comes from the AMC end date, or from fsenddt where that date is null. An id that is
 * not found leaves custFound false.
 */
package com.obvavo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lookup registration rests on: custmast through SqlServerConnector and jTDS, against the SQL Server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationLookupTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    private static RegistrationCustId lookUp(String typedId) {
        // The screen is fully set up first so the field exists; the lookup under test then runs
        // synchronously on this thread.
        RegistrationCustId registration = Robolectric.buildActivity(RegistrationCustId.class).setup().get();
        ((EditText) registration.findViewById(R.id.EditCustId)).setText(typedId);
        registration.loadCustomerDetails();
        return registration;
    }

    @Test
    public void serviceDateIsTheAmcEndDate() {
        RegistrationCustId registration = lookUp("PL-1-0001");
        assertTrue(registration.custFound);
        assertEquals("31-03-2026", registration.serviceDate);
        assertEquals("1", registration.custIdFromDb);
        assertEquals("PL0001", registration.productCode);
        assertEquals("Plus", registration.prdName);
    }

    @Test
    public void serviceDateIsFsenddtWhereTheAmcEndDateIsNull() {
        RegistrationCustId registration = lookUp("KS-0002");
        assertTrue(registration.custFound);
        assertEquals("14-06-2022", registration.serviceDate);
        assertEquals("2", registration.custIdFromDb);
        assertEquals("Kishan", registration.prdName);
    }

    @Test
    public void unknownIdIsNotFound() {
        assertFalse(lookUp("PL-1-0003").custFound);
    }
}
