package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void parseTakesModulePathAndTypedQueryValues() {
        Router router = Router.getInstance();
        RouteBuilder builder = router.parse("sslocal://galtanor/bankcard/GaltaNorCardBinActivity?count=007&big=99999999999&name=x");
        assertEquals("bankcard", router.module);
        assertEquals("/bankcard/GaltaNorCardBinActivity", router.path);
        Bundle extras = builder.extras;
        assertEquals(7, extras.get("count"));
        assertEquals(99999999999L, extras.get("big"));
        assertEquals("x", extras.get("name"));

        router.parse("/quickbind/TwoElementAuth2Activity");
        assertEquals("quickbind", router.module);
        assertEquals("/quickbind/TwoElementAuth2Activity", router.path);
    }

    @Test
    public void queryValuesWithEqualsSignsAndBareFlagsAreKept() {
        Bundle extras = Router.getInstance().parse("/bankcard/GaltaNorCardBinActivity?token=YWJj==&fromShare").extras;
        assertEquals("YWJj==", extras.get("token"));
        assertEquals("", extras.get("fromShare"));
    }

    @Test
    public void badSchemasAreRejected() {
        Router router = Router.getInstance();
        assertThrows(IllegalArgumentException.class, () -> router.parse(""));
        assertThrows(IllegalArgumentException.class, () -> router.parse("bankcard/GaltaNorCardBinActivity"));
        assertThrows(IllegalArgumentException.class, () -> router.parse("/bankcard"));
    }

    @Test
    public void dispatchWithoutARouteTableOpensNothing() {
        RouteBuilder builder = Router.getInstance().parse("/nosuchmodule/SomeActivity");
        assertNull(builder.start(RuntimeEnvironment.getApplication()));
    }
}
