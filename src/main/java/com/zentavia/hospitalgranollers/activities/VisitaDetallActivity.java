/*
 * Shows the details of one hospital visit, lets the user add it to the device calendar with a
 * reminder, and starts a request to change its date or time. `onCreate` takes a `Model_Visita`
 * from the intent and uses only its id. `getData` reloads the visit through `crida3_4`, stores it
 * in `mVisita` and calls `fillContent` to fill or hide each row. `onResume` repeats the reload
 * once a visit has been loaded. The postpone button asks `canviDiaHora` for a URL and opens either
 * a web screen or `SolicitarCanviActivity`, both with request code 100. An OK result from either
 * reveals the "re-appointment requested" label. The alarm button asks for read permission, picks a
 * visible calendar, then asks for write permission and inserts an event and a reminder.
 */
package com.zentavia.hospitalgranollers.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.customstuff.dialogs.FullscreenLoadingDialog;
import com.zentavia.hospitalgranollers.databinding.ActivityVisitaDetallBinding;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerKt;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.alletia.sbaseobjects.objects.SFragmentActivity;
import com.alletia.sutils.classes.SDateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VisitaDetallActivity extends HospitalFragmentActivity implements View.OnClickListener {

    public static final String TAG = "VisitaDetall";
    private ActivityVisitaDetallBinding mBinding;
    /**
     * Set only by a successful `getData` callback; `onResume`, `onClick` and the calendar code all
     * depend on it being non-null.
     */
    private Model_Visita mVisita;
    /**
     * Loading overlay shown while the visit is fetched or while `canviDiaHora` runs, and hidden in
     * their callbacks.
     */
    private FullscreenLoadingDialog mFSD;

    /**
     * Extra carrying a parcelable `Model_Visita`; only its id is used, and the rest is reloaded
     * from the data manager.
     */
    public static final String KEY_VISITA = "visita";

    @Override
    protected void onResume() {
        super.onResume();
        // Failures are logged, not thrown, so resuming the screen cannot crash it.
        try {
            // `mVisita` is still null until the first load's callback sets it, so this reload
            // mostly covers returning from other screens, such as the change screens.
            if (mVisita != null) {
                mFSD.show(mBinding.getRoot(), false);
                getData(mVisita.getidVisita());
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error: " + e.getLocalizedMessage(), e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAfterLogin(true);
        mBinding = ActivityVisitaDetallBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupVisibleToolbar(mBinding.toolbar);
        setTitle(R.string.visitaDetall_activity_title);
        // Must be built before `getData` runs, because the load callback hides this dialog.
        mFSD = new FullscreenLoadingDialog(this, mBinding.dialog, R.string.missatge_carregant_detall_visites);

        if (getIntent().getExtras() != null) {
            Model_Visita visita = getIntent().getExtras().getParcelable(KEY_VISITA);
            if (visita != null) {
                // The first load runs without showing the overlay; only the reloads in `onResume`
                // show it.
                getData(visita.getidVisita());
            }
        }

        mBinding.btnAlarma.setOnClickListener(this);
        mBinding.btnAjornar.setOnClickListener(this);
        // Keeps the scrollbar visible so the user can see there is more content.
        mBinding.scrollContent.setScrollbarFadingEnabled(false);
        // Scroll listeners on a plain `View` need API 23; on older devices the hints change only
        // through the post at the end of `fillContent`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding.scrollContent.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Content above takes priority: once the view has left the top, only the top hint
                // shows, even if more content lies below.
                if (mBinding.scrollContent.canScrollVertically(-1)) {
                    mBinding.hintTop.setVisibility(View.VISIBLE);
                    mBinding.hintBottom.setVisibility(View.GONE);
                } else if (mBinding.scrollContent.canScrollVertically(1)) {
                    mBinding.hintBottom.setVisibility(View.VISIBLE);
                    mBinding.hintTop.setVisibility(View.GONE);
                } else {
                    mBinding.hintTop.setVisibility(View.GONE);
                    mBinding.hintBottom.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Omple els camps de la vista amb les dades de la visita
     */
    private void fillContent() {
        if (mVisita != null) {
            // Each detail row follows the same rule: an empty field hides the row and its divider,
            // otherwise it gets its title and value.
            if (TextUtils.isEmpty(mVisita.getNomUbicacio())) {
                mBinding.itemUbicacio.getRoot().setVisibility(View.GONE);
                mBinding.dividerUbicacio.setVisibility(View.GONE);

            } else {
                mBinding.itemUbicacio.celaTitol.setText(getString(R.string.detallVisita_title));
                mBinding.itemUbicacio.celaContent.setText(mVisita.getNomUbicacio());
                // The location text uses the colour supplied with the visit.
                mBinding.itemUbicacio.celaContent.setTextColor(mVisita.getColorUbicacio());
                ((View) mBinding.itemUbicacio.celaImatge.getParent()).setVisibility(View.VISIBLE);
                // Tapping the location row opens `LocalitzacioActivity` for the current visit.
                mBinding.itemUbicacio.getRoot().setOnClickListener(v -> {
                    LocalitzacioActivity.openLocalitzacio(this, mVisita);
                });
            }
            if (TextUtils.isEmpty(mVisita.getnom())) {
                mBinding.itemNom.getRoot().setVisibility(View.GONE);
                mBinding.dividerNom.setVisibility(View.GONE);
            } else {
                mBinding.itemNom.celaTitol.setText(getString(R.string.detallvisita_cela_nom));
                mBinding.itemNom.celaContent.setText(mVisita.getnom());
            }
            if (TextUtils.isEmpty(mVisita.getnomPacient())) {
                mBinding.itemPacient.getRoot().setVisibility(View.GONE);
                mBinding.dividerPacient.setVisibility(View.GONE);
            } else {
                mBinding.itemPacient.celaTitol.setText(getString(R.string.detallvisita_cela_pacient));
                mBinding.itemPacient.celaContent.setText(mVisita.getnomPacient());
            }
            if (TextUtils.isEmpty(mVisita.getServei())) {
                mBinding.itemDepartament.getRoot().setVisibility(View.GONE);
                mBinding.dividerDepartament.setVisibility(View.GONE);
            } else {
                mBinding.itemDepartament.celaTitol.setText(getString(R.string.detallvisita_cela_departament));
                mBinding.itemDepartament.celaContent.setText(mVisita.getServei());
            }
            if (TextUtils.isEmpty(mVisita.getRecurs())) {
                mBinding.itemConsulta.getRoot().setVisibility(View.GONE);
                mBinding.dividerConsulta.setVisibility(View.GONE);
            } else {
                mBinding.itemConsulta.celaTitol.setText(getString(R.string.detallvisita_cela_consulta));
                mBinding.itemConsulta.celaContent.setText(mVisita.getRecurs());
            }
            if (TextUtils.isEmpty(mVisita.getInstruccions())) {
                // The information row has no divider to hide, unlike the rows above it.
                mBinding.itemInformacio.getRoot().setVisibility(View.GONE);
            } else {
                mBinding.itemInformacio.celaTitol.setText(getString(R.string.detallvisita_cela_informacio));
                mBinding.itemInformacio.celaContent.setText(mVisita.getInstruccions());
            }
            // Quoted literals wrap the weekday and date in bold HTML and put the time on the next
            // line followed by "h.". Month and day names use the device's default language and
            // country.
            DateFormat format = new SimpleDateFormat("'<b>'EEEE, dd MMMM yyyy'</b><br />'HH:mm 'h.'", new Locale(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()));

            try {
                if (!TextUtils.isEmpty(mVisita.getdata())) {
                    dlog("mVisita.getData(): " + mVisita.getdata());
                    // The stored date string must match `yyyy-MM-dd'T'HH:mm:ss`; this is the same
                    // pattern `cridaCalendari` uses.
                    String d = format.format(SDateUtils.getDate(mVisita.getdata(), "yyyy-MM-dd'T'HH:mm:ss"));
                    // The formatted text starts with the three characters "<b>", so the first four
                    // characters include the weekday's first letter. For example, "<b>monday"
                    // becomes "<b>Monday".
                    d = d.substring(0, 4).toUpperCase() + d.substring(4);
                    mBinding.tvDia.setText(Html.fromHtml(d));
                } else {
                    mBinding.tvDia.setText("");
                }
            } catch (Exception e) {
                // Any failure while parsing or formatting falls back to showing the raw date
                // string.
                mBinding.tvDia.setText(mVisita.getdata());
            }
            mBinding.tvRecitaSolicitada.setVisibility(mVisita.getrecitat() ? View.VISIBLE : View.GONE);
            mBinding.tvNovaVisita.setVisibility(mVisita.isNova() ? View.VISIBLE : View.GONE);
        }
        // Posting waits until the new content has been laid out, so `canScrollVertically` reflects
        // it. This also runs when `mVisita` is null.
        new Handler().post(() -> {
            if (mBinding.scrollContent.canScrollVertically(1)) {
                mBinding.hintBottom.setVisibility(View.VISIBLE);
                mBinding.hintTop.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAlarma) {
            cridaCalendari();
        } else if (id == R.id.btnAjornar && mVisita != null) {
            mFSD.show(mBinding.getRoot(), true);
            // A non-null URL sends the user to the web change form; a null URL falls back to the
            // native reason form. Both use request code 100, which `onActivityResult` expects.
            DatamanagerKt.canviDiaHora(mVisita.getidVisita(), url -> {
                mFSD.hide(mBinding.getRoot());
                if (url != null) {
                    Intent i = new Intent(this, SolicitarCanviWebviewActivity.class);
                    i.putExtra("urlEditVisita", url);
                    startActivityForResult(i, 100);
                } else {
                    Intent intent = new Intent(this, SolicitarCanviActivity.class);
                    intent.putExtra(SolicitarCanviActivity.KEY_ID_VISITA, mVisita.getidVisita());
                    startActivityForResult(intent, 100);
                }
                // The Kotlin callback's function type needs a return value from Java, so null is
                // returned.
                return null;
            });
        }
    }

    /**
     * Even when the web service reports a failure, the database result is still used. A cached
     * visit can therefore be shown after the connectivity dialog.
     */
    private void getData(int id) {
        DatamanagerAPI.crida3_4(this, id, new SDMAPIListener() {
            @Override
            public void onCompletion(DataManagerResult result) {
                try {
                    mFSD.hide(mBinding.getRoot(), false);
                    if (result != null) {
                        if(!result.getWsresut().isOk()){
                            showDialogCustomNeutral(R.string.no_internet_error_title, R.string.no_internet_error, null, null);
                        }
                        Model_Visita visita = (Model_Visita) result.getDbresultGet().getResultObject();
                        // Only a visit whose status string is "OK" replaces `mVisita`. Any other
                        // result shows a dialog whose button or dismissal finishes the activity.
                        if (visita != null && visita.getStrResult().equals("OK")) {
                            mVisita = visita;
                            dlog("mVisita Value: " + mVisita);
                            fillContent();
                        } else {
                            showDialogCustomNeutral(R.string.no_internet_error_title, R.string.no_internet_error_no_cache, v -> finish(), dialog -> finish());
                        }
                    } else {
                        showDialogCustomNeutral(R.string.no_internet_error_title, R.string.no_internet_error_no_cache, v -> finish(), dialog -> finish());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDialogCustomNeutral(R.string.no_internet_error_title, R.string.no_internet_error_no_cache, v -> finish(), dialog -> finish());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both change screens return through request code 100. The label animates in only when it
        // is hidden, so a repeat success does not replay the animation.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (mBinding.tvRecitaSolicitada.getVisibility() != View.VISIBLE) {
                mBinding.tvRecitaSolicitada.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.show_from_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mBinding.tvRecitaSolicitada.startAnimation(animation);
            }
        }
    }


    /**
     * One row of the device's calendar list, with all columns read as strings; `vis` is "1" for a
     * visible calendar.
     */
    private class MiniCal {
        String id;
        String name;
        String vis;

        public MiniCal(String id, String name, String vis) {
            this.id = id;
            this.name = name;
            this.vis = vis;
        }
    }

    /**
     * Queries the calendar provider for id, display name and visibility, and returns one entry per
     * row in cursor order. It returns an empty array when there is no cursor or no rows. It needs
     * `READ_CALENDAR`, so it is only called after that permission is granted.
     */
    public MiniCal[] getCalendar(Context context) {
        String[] calendarProjection =
                new String[]{
                        CalendarContract.Calendars._ID,
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                        CalendarContract.Calendars.VISIBLE
                };

        // Same address as `CalendarContract.Calendars.CONTENT_URI`.
        Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/calendars");
        Cursor cursor = context.getContentResolver().query(CALENDAR_URI, calendarProjection,
                null,
                null, null);

        if (cursor != null && cursor.moveToFirst()) {
            // The array is sized from the row count, and the do-while loop fills it by index.
            MiniCal[] cals = new MiniCal[cursor.getCount()];
            int idIndex = cursor.getColumnIndex(calendarProjection[0]);
            int displayNameIndex = cursor.getColumnIndex(calendarProjection[1]);
            int visIndex = cursor.getColumnIndex(calendarProjection[2]);
            int i = 0;
            String calName;
            String calID;
            String vis;
            do {
                calName = cursor.getString(displayNameIndex);
                calID = cursor.getString(idIndex);
                vis = cursor.getString(visIndex);
                cals[i] = new MiniCal(calID, calName, vis);

                i++;
            } while (cursor.moveToNext());
            cursor.close();
            return cals;
        } else {
            return new MiniCal[0];
        }
    }


    /**
     * The read permission is requested first because listing calendars needs it. The write
     * permission is requested only after an event has been built.
     */
    private void cridaCalendari() {
        dlog("INICIOCRIDA");
        askForPermissions(Manifest.permission.READ_CALENDAR, new SFragmentActivity.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                try {
                    MiniCal[] muestraCalendario = getCalendar(VisitaDetallActivity.this);
                    int c = 0;
                    MiniCal calSeleccionado = null;
                    // The first calendar marked visible wins, and the loop stops as soon as one is
                    // found.
                    while (c < muestraCalendario.length && calSeleccionado == null) {
                        if (muestraCalendario[c].vis.equals("1")) {
                            calSeleccionado = muestraCalendario[c];
                        }
                        c++;

                    }
                    if (calSeleccionado != null) {
                        String strFecha = "yyyy-MM-dd'T'HH:mm:ss";
                        SimpleDateFormat fechaFormateada = new SimpleDateFormat(strFecha);
                        // If parsing fails, the event falls back to the current time. The parser
                        // uses the device's default time zone.
                        Date parsedDate = new Date();
                        try {
                            parsedDate = fechaFormateada.parse(mVisita.getdata());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        System.out.println(parsedDate);
                        dlog("dataFormatada -> " + parsedDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(parsedDate.getTime());
                        final ContentResolver cr = getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(Events.DTSTART, cal.getTimeInMillis());
                        values.put(Events.TITLE, mVisita.getnom());
                        values.put(Events.DESCRIPTION, mVisita.getInstruccions());
                        dlog("values put dtstart, title, description");
                        // The event time zone is the device default, matching how the visit date
                        // was parsed.
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        // The calendar id is stored as an int. A non-numeric id throws, and the
                        // outer catch logs it.
                        values.put(Events.CALENDAR_ID, Integer.parseInt(calSeleccionado.id));
                        // The event length is given as a `DURATION` value instead of an end time.
                        values.put(Events.DURATION, "+P1H");
                        values.put(CalendarContract.Events.HAS_ALARM, 1);// 0 for false, 1 for true
                        dlog("values put event_timezone, calendar_id, duration, has_alarm");

                        // `cr` and `values` are captured by this listener, so the event is built
                        // once and inserted only after write access is granted.
                        askForPermissions(Manifest.permission.WRITE_CALENDAR, new SFragmentActivity.PermissionListener() {
                            @Override
                            public void onPermissionsGranted() {
                                try {
                                    dlog("Doed1!");
                                    // `insert` returns the new event's URI; `setReminder` takes
                                    // its last path segment as the event id.
                                    Uri event = cr.insert(Events.CONTENT_URI, values);
                                    // The reminder fires 120 minutes before the event. The
                                    // confirmation dialog shows only if the reminder insert
                                    // reports success.
                                    if (setReminder(event, cr, 120, true)) {
                                        showDialogCustomNeutral(-1, R.string.dialogNeutral_alarmaConfigurada_body, null, null);
                                    }
                                } catch (SecurityException e) {
                                    elog(e);
                                }

                            }

                            @Override
                            public void onPermissionsDenied() {
                                Toast.makeText(VisitaDetallActivity.this, getString(R.string.calendar_permissionrefussed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // No visible calendar was found, so the user is told instead of an event
                        // being written.
                        new AlertDialog.Builder(VisitaDetallActivity.this, R.style.HospitalDialog).setMessage(R.string.calendar_invisible).setPositiveButton(android.R.string.ok, null).show();
                    }
                } catch (Exception e) {
                    elog(e);
                }
            }

            @Override
            public void onPermissionsDenied() {

            }
        });
    }


    /**
     * Adds an alert reminder `min` minutes before the event identified by the last segment of
     * `uri`. On a `SecurityException` it requests write access again and retries once with `first`
     * false, so no retry loop forms. It returns false in that case. A retry that succeeds shows no
     * confirmation. Any other failure, such as a null `uri`, is logged and also returns false.
     */
    private boolean setReminder(Uri uri, ContentResolver cr, int min, boolean first) {
        try {
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            reminders.put(CalendarContract.Reminders.MINUTES, min);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
            return true;
        } catch (SecurityException e) {
            elog(e);
            askForPermissions(Manifest.permission.WRITE_CALENDAR, new SFragmentActivity.PermissionListener() {
                @Override
                public void onPermissionsGranted() {
                    if (first) {
                        setReminder(uri, cr, min, false);
                    }
                }

                @Override
                public void onPermissionsDenied() {
                    dlog("Denied");
                }
            });
        } catch (Exception e) {
            elog(e);
        }
        return false;
    }
}
