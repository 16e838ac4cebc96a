/*
 * Lists users of the role passed by the launching intent, refreshes the list on swipe, and narrows
 * it by typed text or, for an MDealer viewing vendors, by a spinner of names. onCreate reads the
 * role into userType, sets the title and fires requestUserList. That method and requestFosUsers
 * post through UserListHandler or DealerHandler with this activity as the listener. onResult
 * routes each reply: USER builds the list from AppData.users, FOSUSER fills the spinner from
 * AppData.userBeans, and every other key shows a warning. The anonymous listeners reach the
 * spinner, the filter field and the adapter through static accessors.
 */
package com.raldelix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raldelix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.adapter.UserAdapter;
import app.api.DealerHandler;
import app.api.UserListHandler;
import app.api.UserListHandler;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import androidx.appcompat.app.AppCompatActivity;
import data.AppData;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import reporting.ErrorReporter;

public class UserListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = UserListActivity.class.getSimpleName();
    public Context context;

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;

    public LinearLayout searchBar;
    public EditText searchField;
    public EditText userNameField;

    public SessionStore session;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public UserAdapter userAdapter;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Stays "Vendor" when the intent carries no extras.
     */
    public String userType = "Vendor";

    public ArrayList<String> fosNames;
    public Spinner fosSpinner;
    /**
     * The placeholder is index 0 of every spinner list, and the selection listener compares
     * against this same literal to skip filtering.
     */
    public String defaultFosItem = "--Select Fos--";
    public String selectedDealerId = "0";
    public String selectedFos = "--Select Fos--";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_user);

        context = this;
        responseListener = this;
        session = new SessionStore(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        session = new SessionStore(getApplicationContext());

        try {
            // Any exception while reading the extras is only printed, and the current userType is
            // kept.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                userType = (String) extras.get(AppConstants.keyRole);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The three known roles each get their own title, and any other value falls to
        // user_list_V.
        if (userType.equals("Vendor")) {
            toolbar.setTitle(getResources().getString(R.string.user_list_D));
        } else if (userType.equals("Dealer")) {
            toolbar.setTitle(getResources().getString(R.string.user_list_S));
        } else if (userType.equals("MDealer")) {
            toolbar.setTitle(getResources().getString(R.string.user_list_MD));
        } else {
            toolbar.setTitle(getResources().getString(R.string.user_list_V));
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // The offset passed here is "Userlist", which never equals "0", so this first load always
        // goes through UserListHandler. Whether the progress dialog appears depends on the value
        // of AppConstants.flagAlwaysOff.
        requestUserList(AppConstants.defaultPageSize, "Userlist", AppConstants.flagAlwaysOff, userType);

        try {
            // For an MDealer viewing vendors, a swipe first rebuilds the spinner from the current
            // AppData.userBeans and then reloads the user list.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (session.getRole().equals("MDealer") && userType.equals("Vendor")) {
                        refreshFosSpinner(UserListActivity.this);
                    }
                    requestUserList(AppConstants.defaultPageSize, "Userlist", AppConstants.flagAlwaysOff, userType);
                }
            });
            // Only an MDealer viewing vendors sees the spinner, and only in that case is a second
            // request sent for the Dealer role. That request goes to DealerHandler only if
            // AppConstants.defaultOffset equals "0".
            if (session.getRole().equals("MDealer") && (userType.equals("Vendor"))) {
                requestUserList(AppConstants.defaultPageSize, AppConstants.defaultOffset, false, "Dealer");
                findViewById(R.id.spinner).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.spinner).setVisibility(View.GONE);
            }
            fosSpinner = findViewById(R.id.fosname);
            // Choosing a name filters the list by that lowercased name. Choosing the placeholder,
            // or a choice made before the first USER result creates the adapter, leaves the list
            // as it is.
            fosSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    try {
                        selectedFos = getFosSpinner(UserListActivity.this).getSelectedItem().toString();
                        if (getUserAdapter(UserListActivity.this) != null && !(selectedFos.equals("--Select Fos--"))) {
                            getUserAdapter(UserListActivity.this).filter(selectedFos.toLowerCase(Locale.getDefault()));
                        }
                    } catch (Exception e) {
                        ErrorReporter.getInstance().log(TAG);
                        ErrorReporter.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        // user_name and the search button run a server-side search through requestFosUsers instead
        // of filtering locally.
        userNameField = findViewById(R.id.user_name);
        findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    public void onResult(String key, String message) {
        try {
            // Both the progress dialog and the swipe indicator are stopped before the key is
            // checked, so they clear whatever the outcome.
            dismissProgressDialog();
            refreshLayout.setRefreshing(false);
            if (key.equals("USER")) {
                setupUserList();
            } else if (key.equals("FOSUSER")) {
                // FOSUSER replies fill the spinner rather than the list.
                populateFosSpinner();
            } else if (key.equals("ELSE")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (key.equals("ERROR")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                // Any key other than the four above shows the generic server text.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void populateFosSpinner() {
        try {
            // The placeholder goes first and the names follow; for example, two user beans named A
            // and B give [--Select Fos--, A, B].
            if ((AppData.userBeans != null) && (AppData.userBeans.size() > 0)) {
                fosNames = new ArrayList<String>();
                fosNames.add(0, defaultFosItem);
                // i indexes AppData.userBeans while j is always i + 1, the slot just after the
                // placeholder.
                for (int i = 0, j = 1; i < AppData.userBeans.size(); i++, j++) {
                    fosNames.add(j, AppData.userBeans.get(i).getName());
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fosNames);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                fosSpinner.setAdapter(arrayAdapter);
            } else {
                // A null or empty AppData.userBeans leaves the spinner with only the placeholder.
                fosNames = new ArrayList<String>();
                fosNames.add(0, defaultFosItem);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fosNames);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                fosSpinner.setAdapter(arrayAdapter);
            }
        } catch (Exception ex) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    public final void requestUserList(String pageSize, String offset, boolean isLoading, String role) {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                // Background loads pass false, so the dialog appears only for requests the user
                // started directly.
                if (isLoading) {
                    progressDialog.setMessage(AppConstants.msgPleaseWait);
                    showProgressDialog();
                }

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyRole, role);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                // DealerHandler is used only when the role is "Dealer" and the offset is exactly
                // "0"; every other combination goes through UserListHandler to the same URL.
                if (role.equals("Dealer") && offset.equals("0")) {
                    DealerHandler.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.usersUrl, params);
                } else {
                    UserListHandler.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.usersUrl, params);
                }
            } else {
                // Stops the swipe indicator when offline, because a refresh leads here and no
                // onResult will arrive to stop it.
                refreshLayout.setRefreshing(false);
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void requestFosUsers(String query, String offset, boolean isLoading) {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                if (isLoading) {
                    progressDialog.setMessage(AppConstants.msgPleaseWait);
                    showProgressDialog();
                }

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                // The typed name is sent as the input value to the search endpoint, and its reply
                // comes back through onResult with whatever key the handler reports.
                params.put(AppConstants.keyInput, query);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                UserListHandler.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.searchUserUrl, params);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void setupUserList() {
        try {
            // Sets a static flag in AppConstants that is shared with the rest of the app.
            AppConstants.flagAlwaysOn = true;
            recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            // The adapter wraps whatever AppData.users holds now, and each USER result replaces it
            // with a new adapter.
            userAdapter = new UserAdapter(this, AppData.users, null);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(userAdapter);
            // Both callbacks are empty, so tapping or long-pressing a row has no effect.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

            searchField = findViewById(R.id.search_field);

            // The watcher reads the field and adapter through the static accessors on every
            // change, so it filters the newest adapter with the text lowercased in the default
            // locale.
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    getUserAdapter(UserListActivity.this).filter(getSearchField(UserListActivity.this).getText().toString().toLowerCase(Locale.getDefault()));
                }

                @Override
                public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    // Abstract Method of TextWatcher Interface.
                }
            });
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public final void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final boolean validateUserName() {
        try {
            // Trimmed text of length 0, such as "  ", shows the warning and blocks the request.
            if (userNameField.getText().toString().trim().length() < 1) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.username_name))
                        .show();
                return false;
            }
        } catch (Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
            // An exception counts as invalid input, so no search is sent.
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm;
        try {
            switch (view.getId()) {
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    // Clearing searchField below triggers the watcher, if attached, with "", which
                    // passes an empty string to the adapter's filter.
                    searchBar.setVisibility(View.GONE);
                    try {
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    searchField.setText("");
                    break;
                case R.id.search:
                    try {
                        if (validateUserName()) {
                            // The name is read and sent before the field is cleared, so the
                            // request uses what was typed.
                            requestFosUsers(userNameField.getText().toString().trim(), null, true);
                            userNameField.setText("");
                        }
                        // Runs whether or not validation passed, so the keyboard closes either
                        // way.
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            ErrorReporter.getInstance().log(TAG);
                            ErrorReporter.getInstance().recordException(e1);
                            e1.printStackTrace();
                        }
                    }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * These accessors let the anonymous listeners read or change the given activity's current
     * fields instead of values captured when they were made.
     */
    public static UserAdapter getUserAdapter(UserListActivity activity) {
        return activity.userAdapter;
    }

    public static EditText getSearchField(UserListActivity activity) {
        return activity.searchField;
    }

    public static SessionStore getSession(UserListActivity activity) {
        return activity.session;
    }

    public static String getUserType(UserListActivity activity) {
        return activity.userType;
    }

    /**
     * Rebuilds the spinner from the AppData.userBeans already held, without a network call.
     */
    public static void refreshFosSpinner(UserListActivity activity) {
        activity.populateFosSpinner();
    }

    public static void requestUserListFor(UserListActivity activity, String pageSize, String offset, boolean isLoading, String role) {
        activity.requestUserList(pageSize, offset, isLoading, role);
    }

    public static String getSelectedFos(UserListActivity activity) {
        return activity.selectedFos;
    }

    /**
     * Assigns selectedFos and returns the new value.
     */
    public static String setSelectedFos(UserListActivity activity, String fosName) {
        return activity.selectedFos = fosName;
    }

    public static Spinner getFosSpinner(UserListActivity activity) {
        return activity.fosSpinner;
    }


}
