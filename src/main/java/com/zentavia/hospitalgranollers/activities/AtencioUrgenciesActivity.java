/*
 * Shows emergency waiting times. It loads a list through DatamanagerAPI and falls back to the
 * stored copy when the web list is empty, then fills a pager through TempsEsperaAdapter. Messages
 * from the same result rotate in a header every five seconds, driven by a Handler callback that
 * reposts itself and uses fade animations. Loading, rotation and onResume all share
 * mArrayMissatges and mCurrentMessage. Data read from the stored copy also shows a short error
 * dialog, and an empty result shows a tappable retry view.
 */
package com.zentavia.hospitalgranollers.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.adapters.TempsEsperaAdapter;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.customstuff.dialogs.FullscreenLoadingDialog;
import com.zentavia.hospitalgranollers.databinding.ActivityAtencioUrgenciesBinding;
import com.zentavia.hospitalgranollers.databinding.DialogRespostaKoBinding;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Missatges;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_TempsEspera_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Temps_Espera;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.zentavia.hospitalgranollers.fragments.NivellTempsEsperaFragment;

import java.util.ArrayList;

public class AtencioUrgenciesActivity extends HospitalFragmentActivity implements NivellTempsEsperaFragment.OnTempsEsperaClickedListener {

	public static final String TAG = "TempsEspera";

	private ActivityAtencioUrgenciesBinding mBinding;

	private FullscreenLoadingDialog mFSDialog;
	/**
	 * Starts as an empty list rather than null, so an onResume before the first load finds no
	 * messages and skips rotation.
	 */
	private ArrayList<Model_Missatges> mArrayMissatges = new ArrayList<>();
	private ArrayList<Model_Temps_Espera> mArrayTemps = new ArrayList<>();
	private Animation mFadeIn;
	private Animation mFadeOut;
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that builds the
	 * activity, and every rotation step runs there.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Starts at -1 so the first getNextMessage call advances to index 0.
	 */
	private int mCurrentMessage = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAfterLogin(false);
		mBinding = ActivityAtencioUrgenciesBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());
		setupVisibleToolbar(mBinding.toolbar);
		setTitle(R.string.tempsEspera_activity_title_urgencies);
		// The same two animation objects are reused for every rotation step, and the fade-out
		// listener is replaced at each step.
		mFadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		mFadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

		carregaDades();

	}

	/**
	 * Builds a one-off dialog from dialog_custom with a transparent window background; its accept
	 * button only dismisses it.
	 */
	private void mostrarInfo() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_custom);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		dialog.findViewById(R.id.btnAceptar).setOnClickListener(view -> dialog.dismiss());
		((TextView) dialog.findViewById(R.id.title)).setText(R.string.tempsEsperaActivity_dialog_title);
		((TextView) dialog.findViewById(R.id.text)).setText(R.string.tempsEsperaActivity_dialog_body);
		dialog.show();
	}

	private void carregaDades() {
		// A new loading overlay is created on every load, including retries from the no-data view,
		// and pintaDades hides it in both branches.
		mFSDialog = new FullscreenLoadingDialog(this, mBinding.dialog, R.string.missatge_carregant_temps_espera);
		DatamanagerAPI.tempsEspera(AtencioUrgenciesActivity.this, 1, new SDMAPIListener() {

			@Override
			public void onCompletion(DataManagerResult result) {
				Model_TempsEspera_Llistat rData = (Model_TempsEspera_Llistat) result.getWsresut();
				// Set only when the stored copy was read without an exception; pintaDades uses it
				// to show the error dialog.
				boolean fromCache = false;
				// An empty or missing web list counts as no data, so for example a web result with
				// zero entries switches to the stored copy.
				if (rData.getTempsEspera() == null || rData.getTempsEspera().size() == 0) {
					try {
						rData = (Model_TempsEspera_Llistat) result.getDbresultGet().getResultObject();
						fromCache = true;
					} catch (Exception e) {
						// If reading the stored copy fails, rData keeps the web object and
						// fromCache stays false.
						Log.e(TAG, "Error: " + e.getLocalizedMessage() + " >> No tenim cache?", e);
					}
				}

				// Both lists can come from the cache copy. pintaDades calls size() on mArrayTemps,
				// so a null list there is replaced by an empty one.
				mArrayMissatges = rData.getMissatges();
				mArrayTemps = rData.getTempsEspera();
				if (mArrayTemps == null) {
					mArrayTemps = new ArrayList<>();
				}
				pintaDades(fromCache);
			}
		});
	}

	/**
	 * Moves to the next message and wraps to index 0. With three messages the order is 0, 1, 2, 0.
	 * An empty list returns "".
	 */
	private String getNextMessage() {
		mCurrentMessage++;
		if (mCurrentMessage >= mArrayMissatges.size()) {
			mCurrentMessage = 0;
		}

		if (!mArrayMissatges.isEmpty()) {
			return mArrayMissatges.get(mCurrentMessage).getmissatge();
		}

		return "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts rotation after a pause, because each pending callback returns without reposting
		// when isRunning() is false.
		if (mArrayMissatges != null && mArrayMissatges.size() > 0) {
			startMessageRotation();
		}
	}

	private void startMessageRotation() {
		// Each step waits 5000 ms and reposts itself only when the text changes, so the chain ends
		// by itself.
		mHandler.postDelayed(() -> {
			try {
				if (!isRunning()) {
					Log.i(TAG, "Not running, bye!");
					return;
				}
				String current = mBinding.tempsEsperaContent.missatgeTop.getText().toString();
				String newMessage = getNextMessage();
				// With one message, for example the list [A], the index wraps back to 0 and gives
				// A again, which equals the shown text and ends the chain; two equal messages end
				// it the same way.
				if (!newMessage.equals(current)) {
					mFadeOut.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The text is swapped only after the fade-out finishes, so the change
							// happens while the view is faded out.
							mBinding.tempsEsperaContent.missatgeTop.setText(newMessage);
							mBinding.tempsEsperaContent.missatgeTop.startAnimation(mFadeIn);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					mBinding.tempsEsperaContent.missatgeTop.startAnimation(mFadeOut);
					// Reposting right after the fade starts measures the 5000 ms from this step,
					// not from the end of the animation.
					startMessageRotation();
				} else {
					Log.i(TAG, "Only one message? Bye!");
				}
			} catch (Exception e) {
				Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
			}
		}, 5000);
	}

	private void mostraDialogError() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			DialogRespostaKoBinding d = DialogRespostaKoBinding.inflate(getLayoutInflater(), mBinding.getRoot(), false);
			d.text.setText(R.string.un_error);
			builder.setView(d.getRoot());
			AlertDialog dialog = builder.create();
			if (dialog.getWindow() != null) {
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			dialog.show();
			// Closes itself after 3000 ms through a post on its own root view; a failed dismiss is
			// only logged.
			d.getRoot().postDelayed(() -> {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
				}
			}, 3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pintaDades(boolean fromCache) {


		// Depends on carregaDades having replaced a null list with an empty one.
		if (mArrayTemps.size() > 0) {

			mBinding.tempsEsperaContent.linearDades.setVisibility(View.VISIBLE);
			mBinding.tempsEsperaContent.linearNoDades.setVisibility(View.GONE);

			String message = getNextMessage();
			mBinding.tempsEsperaContent.missatgeTop.setText(message);
			startMessageRotation();

			mFSDialog.hide(mBinding.getRoot());

			TempsEsperaAdapter adapter = new TempsEsperaAdapter(getSupportFragmentManager(), this, mArrayTemps);
			mBinding.tempsEsperaContent.pager.setAdapter(adapter);
			mBinding.tempsEsperaContent.pagerTabStrip.setupWithViewPager(mBinding.tempsEsperaContent.pager);

			// Data from the stored copy is still shown, with a three-second error notice on top.
			if (fromCache) {
				mostraDialogError();
			}

		} else {
			if (mFSDialog != null) {
				mFSDialog.hide(mBinding.getRoot());
			}
			mBinding.tempsEsperaContent.linearDades.setVisibility(View.GONE);
			mBinding.tempsEsperaContent.linearNoDades.setVisibility(View.VISIBLE);
			// Tapping the no-data view animates the root and runs the whole load again.
			mBinding.tempsEsperaContent.linearNoDades.setOnClickListener(view -> {
				anima(mBinding.getRoot());
				carregaDades();
			});
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.info) {
			mostrarInfo();
		}

		// The info item is handled here but is still passed to the base class, and the base
		// class's result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.temps_espera_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onTempsEsperaClicked(Model_Temps_Espera espera) {
		// Opens the location screen for the tapped waiting-time entry.
		LocalitzacioActivity.openLocalitzacio(this, espera);
	}
}
