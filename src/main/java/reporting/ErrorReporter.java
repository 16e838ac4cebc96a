package reporting;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

// The app's error log; hands on to Crashlytics.
public class ErrorReporter {

    public static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
