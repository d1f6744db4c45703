package com.live.honeylite;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The numeric view ids that the first commit gives (com.live.honey.R$id) keep their values in the resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the manifest's XApplication is not in the build yet
public class ResourceIdsTest {
    @Test
    public void givenIdsKeepTheirValuesInTheResourceTable() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Field[] given = Class.forName("com.live.honey.R$id").getFields();
        for (Field field : given) {
            int value = field.getInt(null);
            assertEquals(field.getName(), value, R.id.class.getField(field.getName()).getInt(null));
            assertEquals(field.getName(), resources.getResourceEntryName(value));
        }
        assertEquals(1269, given.length);
    }
}
