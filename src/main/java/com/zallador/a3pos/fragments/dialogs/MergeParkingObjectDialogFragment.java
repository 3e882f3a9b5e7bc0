/*
 * Lets the user add the cash desk's current items to one of the receipts already parked on a
 * parking object, or instead park the current receipt on that object as a new receipt with a
 * required note. The receipts, parking object, note and current receipt id arrive in the argument
 * bundle built by newInstance. onCreateDialog builds a MaterialDialog whose buttons merge, create
 * a new receipt or re-park elsewhere, and cancel, and each hands the work to the cash desk
 * fragment found under the tag "BASE_CASH_DESK". When a mobile-waiter server is enabled, requests
 * are queued through the activity-wide ParkingViewModel, whose results onActivityCreated observes;
 * otherwise the cash desk fragment does the merge or save, with extra Oberon bill calls when that
 * integration is on. The list selection and the visibility of the note field and merge button are
 * saved in onSaveInstanceState and restored in onCreateDialog.
 */
package com.zallador.a3pos.fragments.dialogs;

import dagger.hilt.android.AndroidEntryPoint;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ParkingRecyclerViewAdapter;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.OberonUtils;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.external.oberon.OberonConfig;
import sk.aldatra.external.oberon.OberonViewModel;
import sk.aldatra.external.oberon.model.BillOpen;
import sk.aldatra.external.oberon.model.request.SetNewBillOpenRequest;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.parking.ParkingViewModel;
import sk.aldatra.parking.operation.ParkingArticlesAddRequest;
import sk.aldatra.parking.operation.ParkingCreateRequest;
import sk.aldatra.parking.operation.ParkingModifyRequest;
import sk.aldatra.parking.room.entity.ParkingDataEntity;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

/**
 * Hilt fills authenticationManager and remoteSettingsRepository through the Hilt_ superclass, and
 * onCreateDialog reads remoteSettingsRepository straight away.
 */
@AndroidEntryPoint(DialogFragment.class)
public class MergeParkingObjectDialogFragment extends Hilt_MergeParkingObjectDialogFragment {

	/**
	 * Used as the fragment tag when the dialog is shown.
	 */
	public static final String TAG = MergeParkingObjectDialogFragment.class.getSimpleName();

	/**
	 * Keys for both the argument bundle and the saved state; the class-name prefix keeps them
	 * apart from other keys in the same bundle.
	 */
	private static final String RECEIPTS_KEY = "MergeParkingObjectDialogFragment.RECEIPTS_KEY";
	private static final String PARKING_OBJECT_KEY = "MergeParkingObjectDialogFragment.PARKING_OBJECT_KEY";
	private static final String SELECTED_POSITION_KEY = "MergeParkingObjectDialogFragment.SELECTED_POSITION_KEY";
	private static final String NOTE_VISIBILITY_KEY = "MergeParkingObjectDialogFragment.NOTE_VISIBILITY_KEY";
	private static final String POSITIVE_VISIBILITY_KEY = "MergeParkingObjectDialogFragment.POSITIVE_VISIBILITY_KEY";
	private static final String NOTE_KEY = "MergeParkingObjectDialogFragment.NOTE_KEY";
	private static final String CURRENT_RECEIPT_ID_KEY = "MergeParkingObjectDialogFragment.CURRENT_RECEIPT_ID_KEY";

	/**
	 * Holds the selected receipt position; it is created in setUpRecyclerView, so
	 * onSaveInstanceState checks for null in case state is saved before the dialog is built.
	 */
	private ParkingRecyclerViewAdapter adapter;
	private AppCompatEditText editNote;
	/**
	 * Becomes VISIBLE on the first "new receipt" press, which starts the note step.
	 */
	private @Visibility
	int editNoteVisibility = View.GONE;
	/**
	 * Set to GONE when the note step starts, so the merge button cannot be pressed while a new
	 * receipt is being named.
	 */
	private @Visibility
	int positiveVisibility = View.VISIBLE;
	/**
	 * Activity-scoped and assigned in onActivityCreated, so it is null until then.
	 */
	private ParkingViewModel parkingViewModel;
	/**
	 * Data id of the last add request queued by the merge button, or -1 for none. The result
	 * observer dismisses only when a result carries this id. The field is static, so all instances
	 * share it, and onDismiss resets it.
	 */
	private static long lastParkindAddDataId = -1;
	/**
	 * Scoped to this fragment and created in onCreateDialog.
	 */
	private OberonViewModel oberonViewModel;

	/**
	 * Set only through newInstance. The public no-arg constructor, which Android uses when it
	 * recreates the fragment, gives -1, which is why onCreateDialog reads the id from the
	 * arguments instead.
	 */
	private final long currentReceiptId;
	/**
	 * Static and loaded only while Oberon is enabled; otherwise it keeps whatever an earlier
	 * instance loaded, or null.
	 */
	private static OberonConfig oberonConfig;

	@Inject AuthenticationManager authenticationManager;
	@Inject RemoteSettingsRepository remoteSettingsRepository;

	public MergeParkingObjectDialogFragment() {
		this(-1);
	}

	private MergeParkingObjectDialogFragment(final long currentReceiptId) {
		this.currentReceiptId = currentReceiptId;
	}

	/**
	 * Saves the selection and both visibility flags so that onCreateDialog can return to the same
	 * step after the dialog is recreated.
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		if (adapter != null) {
			outState.putInt(SELECTED_POSITION_KEY, adapter.getSelectedPosition());
		}
		outState.putInt(NOTE_VISIBILITY_KEY, editNoteVisibility);
		outState.putInt(POSITIVE_VISIBILITY_KEY, positiveVisibility);
		outState.putLong(CURRENT_RECEIPT_ID_KEY, currentReceiptId);
	}

	/**
	 * The receipts list is cast to ArrayList, so callers must pass an ArrayList or the cast
	 * throws. A null note is left out of the bundle, so getString later returns null and the note
	 * field stays empty.
	 */
	public static MergeParkingObjectDialogFragment newInstance(List<Receipt> receipts, ParkingObject parkingObject, String note, final long currentReceiptId) {
		Bundle args = new Bundle();
		args.putParcelableArrayList(RECEIPTS_KEY, (ArrayList<? extends Parcelable>) receipts);
		args.putParcelable(PARKING_OBJECT_KEY, parkingObject);
		if (note != null) {
			args.putString(NOTE_KEY, note);
		}
		args.putLong(CURRENT_RECEIPT_ID_KEY, currentReceiptId);

		MergeParkingObjectDialogFragment fragment = new MergeParkingObjectDialogFragment(currentReceiptId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Not cancelable, so back presses and taps outside do nothing; the dialog closes only through
	 * one of its buttons.
	 */
	static void showMergeParkingObjectDialog(FragmentManager fragmentManager, List<Receipt> receipts, ParkingObject parkingObject, String note, final long currentReceiptId) {
		DialogFragment fragment = MergeParkingObjectDialogFragment.newInstance(receipts, parkingObject, note, currentReceiptId);
		fragment.setCancelable(false);
		fragment.show(fragmentManager, TAG);
	}

	/**
	 * Reads the arguments, inflates the note field and receipt list, and decides whether this is
	 * re-parking. It then builds and shows the dialog and applies the restored button visibility.
	 */
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Loads the Oberon config before any button handler can need it.
		SPManager spManager = new SPManager(getContext());
		if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
			oberonConfig = spManager.getOberonConfig(false);
		}

		oberonViewModel = new ViewModelProvider(this).get(OberonViewModel.class);


		List<Receipt> receipts = getArguments().getParcelableArrayList(RECEIPTS_KEY);
		ParkingObject parkingObject = getArguments().getParcelable(PARKING_OBJECT_KEY);
		String note = getArguments().getString(NOTE_KEY);
		long currentReceiptId = getArguments().getLong(CURRENT_RECEIPT_ID_KEY);
		View view = View.inflate(getActivity(), R.layout.dialog_merge_parking_object, null);
		editNote = view.findViewById(R.id.editNote);
		if (note != null) {
			editNote.setText(note);
		}

		// Raw list of the cash desk's current items; it stays null when no cash desk fragment is
		// found and is passed as is into the merge requests.
		List products = null;
		BaseCashDeskFragment cashDeskFragment = null;
		Fragment fragment = getFragmentManager().findFragmentByTag("BASE_CASH_DESK");
		if (fragment instanceof BaseCashDeskFragment) {
			cashDeskFragment = (BaseCashDeskFragment) fragment;
			products = cashDeskFragment.getAdapter().getProducts();
		}

		Receipt currentReceipt = null;
		if (fragment instanceof BaseCashDeskFragment) {
			cashDeskFragment = (BaseCashDeskFragment) fragment;
			currentReceipt = cashDeskFragment.getReceipt();
		}

		// True only when the chosen object is the one the open receipt was last parked on. For
		// example, if the open receipt was last parked on object 7 and object 7 is chosen, the
		// title mentions re-parking and the negative button becomes "park elsewhere".
		final boolean isReparking = parkingObject != null && currentReceipt != null && parkingObject.getId() == currentReceipt.getLastParkingObjectId();

		// Must run before the restore below, because it creates the adapter that receives the
		// saved selection.
		setUpRecyclerView((RecyclerView) view.findViewById(R.id.recyclerItems), receipts, parkingObject);

		if (savedInstanceState != null) {
			adapter.setSelectedPosition(savedInstanceState.getInt(SELECTED_POSITION_KEY, 0));
			editNoteVisibility = savedInstanceState.getInt(NOTE_VISIBILITY_KEY, View.GONE);
			positiveVisibility = savedInstanceState.getInt(POSITIVE_VISIBILITY_KEY, View.GONE);
		}
		editNote.setVisibility(editNoteVisibility);


		// Effectively final copy so the click lambda can capture it.
		List finalProducts = products;
		// autoDismiss(false) leaves closing to each handler, which lets the negative button keep
		// the dialog open for the note step.
		MaterialDialog dialog = new MaterialDialog.Builder(getContext())
				.theme(Theme.LIGHT)
				.title(getString(isReparking ? R.string.merge_dialog_title_with_reparking : R.string.merge_dialog_title))
				.customView(view, true)
				.autoDismiss(false)
				.positiveText(R.string.merge_dialog_merge_button)
				.onPositive((materialDialog, dialogAction) -> {
					// Looks up the cash desk again at click time; if it is missing, nothing is
					// merged but the dialog still closes.
					Fragment fragment1 = getFragmentManager().findFragmentByTag("BASE_CASH_DESK");
					if (fragment1 instanceof BaseCashDeskFragment) {
						Receipt selectedReceipt = receipts.get(adapter.getSelectedPosition());

						BaseCashDeskFragment cashDeskFragmentFinish = (BaseCashDeskFragment) fragment1;
						SPManager spManager1 = new SPManager(getContext());
						// Server path: it shows progress, queues an add request for the current
						// items against the selected receipt, and starts the parking sync.
						if (RemoteSettingsExtensionsKt.isMobileWaiterAnyServerEnabled(remoteSettingsRepository)) {
							Utils.showProgressDialog((AppCompatActivity) getActivity(), R.string.common_master_parking_sync);

							ParkingArticlesAddRequest parkingArticlesAddRequest = new ParkingArticlesAddRequest(
									spManager1.getPidKey(), selectedReceipt.getUniqueId(), selectedReceipt.getDateModified(), finalProducts);
							// The source receipt is recorded only when the open receipt has a
							// positive unique id.
							if (cashDeskFragmentFinish.getReceipt() != null &&
									cashDeskFragmentFinish.getReceipt().getUniqueId() > 0) {
								parkingArticlesAddRequest.setMergedFromReceiptUniqueId(cashDeskFragmentFinish.getReceipt().getUniqueId());
							}

							// 200 = parking add operation
							final ParkingDataEntity addDataEntity = new ParkingDataEntity(200, JsonTools.INSTANCE().getGson().toJson(parkingArticlesAddRequest), "");
							// Records the id before queueing, so the result observer can match it.
							lastParkindAddDataId = addDataEntity.getDataId();
							parkingViewModel.addData(addDataEntity);
							parkingViewModel.startParking();
						} else {
							// Local path: the open receipt's external id is read before
							// mergeReceipt runs, and the merged receipt is then sent as a non-tax
							// document, labelled with the parking object's text, and to the
							// portal.
							String currentExternalId = null;
							if (cashDeskFragmentFinish.getReceipt() != null) {
								currentExternalId = cashDeskFragmentFinish.getReceipt().getExternalID();
							}
							Receipt newReceipt = null;
							AuthenticatedUser authenticatedUser = authenticationManager.getAuthenticatedUser();
							newReceipt = cashDeskFragmentFinish.mergeReceipt(selectedReceipt, authenticatedUser);
							cashDeskFragmentFinish.sendNotTaxDocument(newReceipt, parkingObject.toString());
							ParkingUtils.sendOrderToPortal(getContext(), newReceipt, authenticatedUser, null);

							// Each external id stays -1 when it is missing or not numeric.
							if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
								String oberonDividingSourceReceiptExtId = cashDeskFragmentFinish.getOberonDividingSourceReceiptExtId();
								String selectedReceiptExtId = selectedReceipt.getExternalID();
								long currentExternalId1 = -1;
								if (currentExternalId != null) {
									try {
										currentExternalId1 = Long.parseLong(currentExternalId);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
								long selectedExternalId = -1;
								if (selectedReceiptExtId != null) {
									try {
										selectedExternalId = Long.parseLong(selectedReceiptExtId);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
								long dividingSourceExternalId = -1;
								if (oberonDividingSourceReceiptExtId != null) {
									try {
										dividingSourceExternalId = Long.parseLong(oberonDividingSourceReceiptExtId);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}

								// && binds tighter than ||. For example, with current "15",
								// selected null and no dividing source, 15 > -1 and 15 != -1, so
								// items move. With current "15", selected "15" and no dividing
								// source, both sides are false and the whole receipt is parked
								// instead.
								if (currentExternalId1 > -1 && currentExternalId1 != selectedExternalId || dividingSourceExternalId > -1 && dividingSourceExternalId != selectedExternalId) {
									SetNewBillOpenRequest request = null;
									// When the selected receipt has no Oberon bill yet, a new bill
									// is described from its name, note and parking object.
									if (selectedExternalId < 0) {
										request = new SetNewBillOpenRequest();
										BillOpen billOpen = new BillOpen();
										billOpen.setName(selectedReceipt.getName());
										billOpen.setSubBillName(selectedReceipt.getNote());
										billOpen.setNumber(DBUtils.getParkingObjectNumber(getContext(), selectedReceipt.getLastParkingObjectId()));
										billOpen.setIdNumBillOpenDefinition(selectedReceipt.getLastParkingObjectId());
										request.setBillOpen(billOpen);
									}
									// The source is the current bill if known, otherwise the
									// dividing source; the target is null when the selected
									// receipt has no bill.
									oberonViewModel.mergeReparkOberonItems(getContext(), oberonConfig, currentExternalId1 > -1 ? currentExternalId1 : dividingSourceExternalId, selectedExternalId >= 0 ? selectedExternalId : null, request, finalProducts, null);
								} else {
									OberonUtils.ParkOberonDocument(getActivity(), newReceipt, finalProducts, true, authenticatedUser, null);
								}
							}
						}

					}
					// Runs on every path, including the server path right after queueing.
					MergeParkingObjectDialogFragment.this.dismiss();
				})
				.negativeText(isReparking ? R.string.common_park_elsewhere : R.string.merge_dialog_create_new_receipt_button)
				.onNegative((materialDialog, dialogAction) -> {
					// When not re-parking, the press goes to the two-step note flow; when
					// re-parking, this dialog closes and category selection opens with the same
					// note and receipt id.
					if (!isReparking) createNewReceipt(materialDialog, parkingObject);
					else {
						MergeParkingObjectDialogFragment.this.dismiss();
						SelectParkingCategoriesDialogFragment.showSelectParkingCategoriesDialog(getFragmentManager(), note, null, currentReceiptId);
					}
				})
				.neutralText(R.string.common_cancel)
				.onNeutral((materialDialog, dialogAction) -> MergeParkingObjectDialogFragment.this.dismiss())
				.show();
		// Applied after show, once the action button exists, so a restored GONE state takes
		// effect.
		dialog.getActionButton(DialogAction.POSITIVE).setVisibility(positiveVisibility);
		return dialog;
	}

	/**
	 * Clears the pending add id so that a result arriving after this dialog closes cannot match
	 * it.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		lastParkindAddDataId = -1;
		super.onDismiss(dialog);
	}

	/**
	 * The click listener only moves the adapter's selection; it reads the adapter field, which is
	 * assigned before any click can happen.
	 */
	private void setUpRecyclerView(RecyclerView recyclerView, final List<Receipt> receipts, ParkingObject parkingObject) {
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new ParkingRecyclerViewAdapter(receipts, parkingObject, getContext(),
				(position, view) -> adapter.setSelectedPosition(position));
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Updates the flag together with the view so that saved state matches what is shown.
	 */
	private void showEditNoteView() {
		editNoteVisibility = View.VISIBLE;
		editNote.setVisibility(View.VISIBLE);
	}

	private void hidePositiveButton(final View positive) {
		positiveVisibility = View.GONE;
		positive.setVisibility(View.GONE);
	}

	/**
	 * The first press reveals the note field and hides merge. Later presses flag an empty note as
	 * required, or save once text is present.
	 */
	private void createNewReceipt(MaterialDialog dialog, ParkingObject parkingObject) {
		if (editNote.getVisibility() != View.VISIBLE) {
			showEditNoteView();
			hidePositiveButton(dialog.getActionButton(DialogAction.POSITIVE));
		} else {
			if (editNote.getText().toString().isEmpty()) {
				editNote.setError(getString(R.string.common_error_required_field));
			} else {
				saveAndSendReceipt(parkingObject, editNote.getText().toString());
			}
		}
	}

	/**
	 * Saves the current receipt under the parking object with the note, then syncs it through the
	 * server queue or locally, and merges the Oberon bill when that applies.
	 */
	private void saveAndSendReceipt(ParkingObject parkingObject,
									String note) {
		Fragment fragment = getFragmentManager().findFragmentByTag("BASE_CASH_DESK");
		if (fragment instanceof BaseCashDeskFragment) {
			BaseCashDeskFragment cashDeskFragment = (BaseCashDeskFragment) fragment;

			// This check differs from the one in onCreateDialog: any earlier parking object id
			// above 0 counts as re-parking here.
			boolean isReparking = cashDeskFragment.getReceipt() != null && cashDeskFragment.getReceipt().getLastParkingObjectId() > 0;
			boolean isNewReceipt = cashDeskFragment.getReceipt() == null ||
					(cashDeskFragment.getReceipt() != null && TextUtils.isEmpty(cashDeskFragment.getReceipt().getExternalID()));
			AuthenticatedUser authenticatedUser = authenticationManager.getAuthenticatedUser();
			Receipt newReceipt = cashDeskFragment.saveReceiptToObject(parkingObject.getId(), parkingObject.getName(), note, isNewReceipt, null, authenticatedUser);
			SPManager spManager = new SPManager(getContext());
			// Queues a modify request for re-parking and a create request otherwise, both forcing
			// RS_PARKED. No data id is recorded, so the observer never dismisses for these.
			if (RemoteSettingsExtensionsKt.isMobileWaiterAnyServerEnabled(remoteSettingsRepository)) {
				Utils.showProgressDialog((AppCompatActivity) getActivity(), R.string.common_master_parking_sync);
				if (isReparking) {
					final ParkingModifyRequest parkingModifyRequest = new ParkingModifyRequest(spManager.getPidKey(), newReceipt.getUniqueId(), newReceipt.getDateModified(), JsonTools.INSTANCE().getGson().toJson(newReceipt));
					parkingModifyRequest.setShouldOverrideReceiptStatus(true);
					parkingModifyRequest.setOverrideReceiptStatus(ReceiptStatus.RS_PARKED);
					// 123 = parking modify operation
					parkingViewModel.addData(new ParkingDataEntity(123, JsonTools.INSTANCE().getGson().toJson(parkingModifyRequest), ""));
				} else {
					final ParkingCreateRequest parkingCreateRequest = new ParkingCreateRequest(spManager.getPidKey(), newReceipt.getUniqueId(), newReceipt.getDateModified(), JsonTools.INSTANCE().getGson().toJson(newReceipt));
					parkingCreateRequest.setShouldOverrideReceiptStatus(true);
					parkingCreateRequest.setOverrideReceiptStatus(ReceiptStatus.RS_PARKED);
					// 120 = parking create operation
					parkingViewModel.addData(new ParkingDataEntity(120, JsonTools.INSTANCE().getGson().toJson(parkingCreateRequest), ""));

				}
				parkingViewModel.startParking();
			} else {
				cashDeskFragment.sendNotTaxDocument(newReceipt, parkingObject.toString());
				ParkingUtils.sendOrderToPortal(getContext(), newReceipt, authenticatedUser, null);
			}

			//Oberon merge bill
			if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
				// Only existing receipts with a numeric external id reach this block; a
				// non-numeric id is logged, and neither the bill merge nor finishPayment runs.
				if (!isNewReceipt && newReceipt != null && !TextUtils.isEmpty(newReceipt.getExternalID())) {
					try {
						long billId = Long.parseLong(newReceipt.getExternalID());
						SetNewBillOpenRequest request = new SetNewBillOpenRequest();
						BillOpen billOpen = new BillOpen();
						billOpen.setName(newReceipt.getName());
						billOpen.setSubBillName(note);
						billOpen.setNumber(DBUtils.getParkingObjectNumber(getContext(), newReceipt.getLastParkingObjectId()));
						billOpen.setIdNumBillOpenDefinition(newReceipt.getLastParkingObjectId());
						request.setBillOpen(billOpen);
						oberonViewModel.mergeReparkOberonBills(getContext(), oberonConfig, billId, null, request);
						cashDeskFragment.finishPayment();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Closes the dialog even when no cash desk fragment was found.
		dismiss();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The ViewModel is scoped to the activity, and the observer uses this fragment as its
		// lifecycle owner. It is therefore removed when the fragment is destroyed.
		parkingViewModel = new ViewModelProvider(getActivity()).get(ParkingViewModel.class);
		// All three must match: a successful status, the add operation and the id recorded by the
		// merge button.
		parkingViewModel.getNotifyParkingResult().observe(this, parkingDataEntityVoLiveDataEvent -> {
			// Dismiss once the add request sent from this dialog has been parked successfully
			if (parkingDataEntityVoLiveDataEvent.getStatus() == 200
					&& parkingDataEntityVoLiveDataEvent.getData().getOperation() == 200
					&& lastParkindAddDataId == parkingDataEntityVoLiveDataEvent.getData().getDataId()) {
				dismiss();
			}
		});

	}

	/**
	 * Limits the visibility fields to the three View constants for lint checks; the annotation is
	 * dropped at compile time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({View.VISIBLE, View.GONE, View.INVISIBLE})
	private @interface Visibility {

	}

}
