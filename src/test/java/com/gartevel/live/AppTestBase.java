package com.gartevel.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tamic.novate.RxApiManager;
import butterknife.internal.DebouncingOnClickListener;

import com.gartevel.live.application.MyApplication;
import com.gartevel.live.domain.User;
import com.gartevel.live.http.BaseAPI;
import com.gartevel.live.http.callback.IHttpResultCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the API server stand-in, started once on a free loopback
 * port before the app reads api.base.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String STUDENT = "13800000001";
    protected static final String TEACHER = "13800000002";
    protected static final String AGENCY = "13800000003";

    protected static ApiServer server;

    static {
        // Port 0 lets the system pick a free port. This runs once, when the first test class
        // loads, so every test shares one server.
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    /**
     * Static, so it spans test classes; closeScreens empties it after each test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void resetServer() throws ReflectiveOperationException {
        // Tests depend on this. One registers NEW_PHONE and another expects that number to be
        // unregistered.
        server.reset();
        // ButterKnife's @OnClick turns clicks off in a static flag until a posted runnable turns them
        // on again; a test ending before that runnable ran would leave every later test's clicks off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null stands in for the instance.
        enabled.setBoolean(null, true);
        // FileProvider keeps each authority's roots statically, but every test has its own files dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Destroys the screens a test started, so none stays subscribed to EventBus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // destroyed by the test itself
            }
        }
        screens.clear();
    }

    /** Lets the main looper run until the condition holds, for at most about ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 1000 rounds of looper idling plus a 10 ms sleep, about ten seconds. The condition
        // is checked again after the loop so a timeout fails in the assert.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    public static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen to start another one and returns its intent. */
    public static Intent waitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so the first one found
        // is kept in next[0] instead of being fetched again.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume. The idle afterwards runs the
        // work those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Starts the screen an intent names, as the app would. */
    @SuppressWarnings("unchecked")
    public static Activity startNext(Intent intent) {
        try {
            // The intent must carry an explicit component naming a class on the test classpath.
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through user/login and keeps the session the way LoginActivity does. */
    public static User login(String mobile) {
        // A profile fetch still running for the previous user would land after this login and put
        // that user back beside the new token; the app drops such fetches when their screen closes.
        RxApiManager.get().cancel("user/profile");
        Map<String, Object> in = new HashMap<>();
        in.put("mobile", mobile);
        in.put("password", "123456");
        User[] user = new User[1];
        BaseAPI.post(MyApplication.getInstance(), "user/login", in, new IHttpResultCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                MyApplication.getInstance().setLogin(true);
                MyApplication.getInstance().setmUser(response);
                MyApplication.getInstance().setToken(response.getToken());
                user[0] = response;
            }
        });
        // Only onSuccess fills user[0], so a rejected login fails in waitFor's assert.
        waitFor(() -> user[0] != null);
        return user[0];
    }

    /** The text a view shows (a SuperTextView's right text). */
    public static String text(View root, int id) {
        View view = root.findViewById(id);
        // Any other view must be a TextView, or the cast throws.
        return view instanceof SuperTextView ? ((SuperTextView) view).getRightString() : ((TextView) view).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays the list out and returns the row view at the position. */
    public static View row(RecyclerView rv, int position) {
        // An exact 1080 × 8000 px size lays out the rows that fit. A position beyond that height
        // has no view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> data(RecyclerView rv) {
        // Works only for lists whose adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling runs what the click handler posted before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
