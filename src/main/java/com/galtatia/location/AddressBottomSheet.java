/*
 * Shows a bottom sheet where the user turns a geocoded location into a saved address: it displays
 * the location text, builds an editable form from the geocode response in an activity-scoped
 * AddressViewModel, offers Home, Work and Others tags, and on save validates, fills an AddressData
 * and asks the view model to add or update it. onCreateView binds views through initializeViews,
 * then onViewCreated gets the view model, draws the location, observes geocode data to build the
 * form and base payload, marks already saved Home and Work tags as disabled and picks a default
 * tag. Tag display lives in three state strings that updateTagState derives from selectedTag and
 * the saved flags and updateTagsUi renders. The save click runs validateData, addFormData and
 * onSave in that order, and validation fails while no adapter exists, so nothing is sent before
 * the geocode observer has built the form.
 */
package com.galtatia.location;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtatia.R;
import com.galtatia.models.customer.Address;
import com.galtatia.models.location.AddressData;
import com.galtatia.models.location.AddressField;
import com.galtatia.models.location.Geocode;
import com.galtatia.models.location.GeocodeResponse;
import com.galtatia.util.AddressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class AddressBottomSheet extends BottomSheetDialogFragment {
    /**
     * Heading above the location text; visible only when the geocode carries non-empty heading
     * text.
     */
    private AppCompatTextView location_heading;
    private AppCompatTextView location_description;
    /**
     * List with one row per AddressField of the form; its adapter is replaced each time the
     * geocode data is emitted.
     */
    private RecyclerView address_fields;

    /**
     * Tag chips; each click listener from initializeViews sets selectedTag and redraws, and
     * onViewCreated removes the Home or Work listener when that type is already saved.
     */
    private AppCompatTextView home_tag;
    private AppCompatTextView work_tag;
    private AppCompatTextView other_tag;

    /**
     * Custom tag heading, input and error line; shown only while the Others tag is selected, see
     * showCustomTagUi.
     */
    private AppCompatTextView custom_tag_heading;
    private AppCompatEditText custom_tag;
    private AppCompatTextView custom_tag_error_message;

    private AppCompatTextView save_button;

    /**
     * Null until the geocode observer builds the form; while null, validateData returns false and
     * addFormData does nothing.
     */
    private AddressFieldAdapter adapter;
    /**
     * Field list handed to the adapter; validateData reads it by the position of each item in
     * adapter.getData(), so both lists must hold the same fields in the same order.
     */
    private ArrayList<AddressField> addressForm;
    /**
     * Taken from the activity in onViewCreated, so it is shared with the activity and must not be
     * read before that callback runs.
     */
    private AddressViewModel addressViewModel;

    /**
     * Whether a saved address of that type already exists; set by the scan in onViewCreated and
     * cleared by setDefaultTag when the address being edited is of that type.
     */
    private boolean isHomeSaved;
    private boolean isWorkSaved;
    /**
     * Display state of each chip, one of "selected", "intital" or "disabled"; updateTagState
     * writes them and updateTagsUi switches on them.
     */
    private String homeState = "intital";
    private String workState = "intital";
    private String otherState = "intital";
    /**
     * One of "Home", "Work" or "Others"; it picks the chip drawn as selected and the address type
     * written by addFormData.
     */
    private String selectedTag = "Others";

    /**
     * Single payload reused for every save: initAddressData sets its fixed parts and a fresh line
     * map, addFormData adds the form values and type, and onSave sends it.
     */
    private final AddressData addressData = new AddressData();
    public static final String TAG = "AddressBottomSheet";

    /**
     * Only instance of the nested Companion, created once with a null marker.
     */
    public static final AddressBottomSheet.Companion Companion = new AddressBottomSheet.Companion(null);

    /**
     * Looks up every view once and stores it in its field; a missing id fails the not-null check
     * here, and every later method relies on these fields being set. It then wires the three tag
     * chips and the save button, so it must run before any listener or redraw.
     */
    private final void initializeViews(View view) {
        View temp = view.findViewById(R.id.location_heading);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.location_heading)");
        this.location_heading = (AppCompatTextView) temp;

        temp = view.findViewById(R.id.location_description);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.location_description)");
        this.location_description = (AppCompatTextView) temp;

        temp = view.findViewById(R.id.address_fields);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.address_fields)");
        this.address_fields = (RecyclerView) temp;

        temp = view.findViewById(R.id.home_tag);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.home_tag)");
        this.home_tag = (AppCompatTextView) temp;

        temp = view.findViewById(R.id.work_tag);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.work_tag)");
        this.work_tag = (AppCompatTextView) temp;

        temp = view.findViewById(R.id.other_tag);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.other_tag)");
        this.other_tag = (AppCompatTextView) temp;

        temp = view.findViewById(R.id.custom_tag_heading);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.custom_tag_heading)");
        this.custom_tag_heading = (AppCompatTextView) temp;

        temp = view.findViewById(R.id.custom_tag);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.custom_tag)");
        this.custom_tag = (AppCompatEditText) temp;

        temp = view.findViewById(R.id.custom_tag_error_message);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.custom_tag_error_message)");
        this.custom_tag_error_message = (AppCompatTextView) temp;

        temp = view.findViewById(R.id.save_button);
        Intrinsics.checkNotNullExpressionValue(temp, "view.findViewById(R.id.save_button)");
        this.save_button = (AppCompatTextView) temp;

        // Each null guard throws an UninitializedPropertyAccessException naming the field, so
        // reaching a view before initializeViews fails loudly rather than with a bare
        // NullPointerException.
        View tagView = this.home_tag;
        if (tagView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("home_tag");
            tagView = null;
        }

        tagView.setOnClickListener(v -> {
            this.selectedTag = "Home";
            this.updateTagState();
        });

        tagView = this.work_tag;
        if (tagView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("work_tag");
            tagView = null;
        }

        tagView.setOnClickListener(v -> {
            this.selectedTag = "Work";
            this.updateTagState();
        });

        tagView = this.other_tag;
        if (tagView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("other_tag");
            tagView = null;
        }

        tagView.setOnClickListener(v -> {
            this.selectedTag = "Others";
            this.updateTagState();
        });

        tagView = this.save_button;
        if (tagView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("save_button");
            tagView = null;
        }

        // Validation comes first so an incomplete form is never copied or sent; the sheet stays
        // open after saving, as nothing here dismisses it.
        tagView.setOnClickListener(v -> {
            if (this.validateData()) {
                this.addFormData();
                this.onSave();
            }

        });
    }

    /**
     * Shows the formatted address and, when the geocode has non-empty heading text, the heading
     * too; with a heading the location marker icon is removed, without one the heading is hidden
     * and the marker placed at the start of the description. It runs once from onViewCreated with
     * the view model's current value and does nothing when that value is null; any exception is
     * recorded in Crashlytics and swallowed.
     */
    private final void drawGeocodeAddress() {
        Geocode geocoderAddress = addressViewModel.getGeocoderAddress();
        if (geocoderAddress != null) {
            try {
                TextView descriptionView = this.location_description;
                if (descriptionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("location_description");
                    descriptionView = null;
                }

                descriptionView.setText(geocoderAddress.getFormatted_address());
                CharSequence headingText = geocoderAddress.getHeading_text();
                // Both null and an empty heading take the else branch, so "" hides the heading
                // exactly as a missing one does.
                if (headingText != null && headingText.length() != 0) {
                    TextView headingView = this.location_heading;
                    if (headingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("location_heading");
                        headingView = null;
                    }

                    headingView.setVisibility(View.VISIBLE);
                    headingView = this.location_heading;
                    if (headingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("location_heading");
                        headingView = null;
                    }

                    headingView.setText(geocoderAddress.getHeading_text());
                    AppCompatTextView markerView = this.location_description;
                    if (markerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("location_description");
                        markerView = null;
                    }
                    // Zero resource ids clear all four compound drawables.
                    markerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    View headingView = this.location_heading;
                    if (headingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("location_heading");
                        headingView = null;
                    }

                    // GONE, so the hidden heading takes no space.
                    headingView.setVisibility(View.GONE);
                    AppCompatTextView markerView = this.location_description;
                    if (markerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("location_description");
                        markerView = null;
                    }
                    markerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_marker, 0, 0, 0);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }

    /**
     * Rebuilds the form from the view model's geocode response; a null response or null input form
     * leaves the current form and adapter as they are. Every field is reset, matched against the
     * lines of the address being edited, and placed in a new adapter attached to the RecyclerView.
     */
    private final void drawAddressFields() {
        GeocodeResponse geocodeResponse = addressViewModel.getGeocodeResponse();
        if (geocodeResponse != null) {
            ArrayList<AddressField> inputForm = geocodeResponse.getAddress_input_form();
            if (inputForm != null) {
                this.addressForm = inputForm;
                Iterator<AddressField> iterator = inputForm.iterator();

                while (iterator.hasNext()) {
                    AddressField field = iterator.next();
                    // Clears any input text and error state left on these field objects from an
                    // earlier pass, so each build starts with every field valid and empty.
                    field.setValid(true);
                    field.setInput_text("");
                }

                // Prefill the form with the lines of the address being edited
                Address address = addressViewModel.getUserAddress();
                if (address != null) {
                    // address_line_hash is a list of maps from heading to value; each entry sets
                    // default_text on every field whose heading_text equals the key. For example
                    // the entry "Flat No" to "12B" gives the field headed "Flat No" the default
                    // text "12B". Keys with no matching heading are ignored, and when two maps
                    // carry the same key the later one wins.
                    Iterable lines = address.getAddress_line_hash();
                    Intrinsics.checkNotNullExpressionValue(lines, "address.address_line_hash");
                    Iterator lineIterator = lines.iterator();

                    while (lineIterator.hasNext()) {
                        Map map = (Map) lineIterator.next();
                        Intrinsics.checkNotNullExpressionValue(map, "map");
                        Iterator entryIterator = map.entrySet().iterator();

                        while (entryIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) entryIterator.next();
                            Iterator fieldIterator = addressForm.iterator();

                            while (fieldIterator.hasNext()) {
                                AddressField field = (AddressField) fieldIterator.next();
                                if (field.getHeading_text().equals(entry.getKey())) {
                                    field.setDefault_text((String) entry.getValue());
                                }
                            }
                        }
                    }
                }

                // A new adapter is built on every emission; requireContext throws once the
                // fragment is detached, and that or any other failure here is recorded and the old
                // adapter kept.
                try {
                    Context context = this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    adapter = new AddressFieldAdapter(context, addressForm);
                    RecyclerView fieldsView = address_fields;
                    if (fieldsView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("address_fields");
                        fieldsView = null;
                    }

                    fieldsView.setAdapter(adapter);
                    fieldsView = this.address_fields;
                    if (fieldsView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("address_fields");
                        fieldsView = null;
                    }

                    fieldsView.setLayoutManager(new LinearLayoutManager(this.getContext()));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        }
    }

    /**
     * Picks the first tag not yet saved, in the order Home, Work, Others; for example, with Home
     * saved and Work free it picks "Work", and with both saved "Others". When an existing address
     * is being edited its type overrides that choice, and the result is drawn through
     * updateTagState.
     */
    private final void setDefaultTag() {
        String defaultTag;
        defaultTag = !isHomeSaved ? "Home" : (!isWorkSaved ? "Work" : "Others");
        selectedTag = defaultTag;
        Address address = addressViewModel.getUserAddress();
        if (address != null) {
            String addressType = address.getAddress_type();
            // This comparison is case-sensitive, unlike the case-insensitive saved-address scan in
            // onViewCreated.
            if (Intrinsics.areEqual(addressType, "Home")) {
                // Clearing the flag keeps the edited address's own type from counting as taken: if
                // the user edits a Home address and then picks Work, homeState becomes "intital"
                // rather than "disabled".
                isHomeSaved = false;
                selectedTag = "Home";
            } else if (Intrinsics.areEqual(addressType, "Work")) {
                isWorkSaved = false;
                selectedTag = "Work";
            } else {
                selectedTag = "Others";
                // Any type other than Home or Work is treated as Others, and the custom tag input
                // is prefilled only when the stored tag is non-empty.
                CharSequence tag = address.getTag();
                if (tag != null && tag.length() != 0) {
                    TextView tagInput = this.custom_tag;
                    if (tagInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("custom_tag");
                        tagInput = null;
                    }

                    tagInput.setText(address.getTag());
                }
            }
        }

        updateTagState();
    }

    /**
     * The chosen tag becomes "selected"; Home and Work otherwise become "disabled" when saved and
     * "intital" when not, and Others is never disabled. For example "Others" with Home saved and
     * Work free gives Home disabled, Work intital, Others selected. A selectedTag outside the
     * three names leaves all states unchanged but still redraws.
     */
    private final void updateTagState() {
        String tag = selectedTag;
        // Cases are the hash codes of "Home", "Work" and "Others"
        switch (tag.hashCode()) {
            case 2255103:
                // The equals check is still needed, because distinct strings can share a hash
                // code.
                if (tag.equals("Home")) {
                    homeState = "selected";
                    workState = !isWorkSaved ? "intital" : "disabled";
                    otherState = "intital";
                }
                break;
            case 2702129:
                if (tag.equals("Work")) {
                    homeState = !isHomeSaved ? "intital" : "disabled";
                    workState = "selected";
                    otherState = "intital";
                }
                break;
            case -1922936957:
                if (tag.equals("Others")) {
                    homeState = isHomeSaved ? "disabled" : "intital";
                    workState = !isWorkSaved ? "intital" : "disabled";
                    otherState = "selected";
                }
                break;
            default:
                break;
        }

        updateTagsUi();
    }

    /**
     * Applies text colour, background and icon to each chip by its state, in the order Home, Work,
     * Others; a state matching none of the three cases leaves that chip as it was. Every branch
     * calls requireContext, so this must only run while the fragment is attached.
     */
    private final void updateTagsUi() {
        TextView textView;
        View backgroundView;
        AppCompatTextView iconView;
        // Cases are the hash codes of "selected", "intital" and "disabled"
        switch (homeState.hashCode()) {
            case 1191572123:
                if (homeState.equals("selected")) {
                    textView = this.home_tag;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                        textView = null;
                    }

                    textView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color1daaaa));
                    backgroundView = this.home_tag;
                    if (backgroundView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                        backgroundView = null;
                    }

                    backgroundView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.rounded_solid_e8f7f7));
                    iconView = this.home_tag;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                        iconView = null;
                    }
                    iconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_1daaaa, 0, 0, 0);
                    // A selected Home chip hides the custom tag views, which only the Others tag
                    // uses.
                    showCustomTagUi(false, false);
                }

                break;
            case 1958183685:
                if (homeState.equals("intital")) {
                    textView = this.home_tag;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                        textView = null;
                    }

                    textView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color0c0d0d));
                    backgroundView = this.home_tag;
                    if (backgroundView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                        backgroundView = null;
                    }

                    backgroundView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.rounded_border_e5e6ea));
                    iconView = this.home_tag;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                        iconView = null;
                    }
                    iconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_0c0d0d, 0, 0, 0);
                }

                break;
            case 270940796:
                if (homeState.equals("disabled")) {
                    textView = this.home_tag;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                        textView = null;
                    }

                    textView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorffffff));
                    backgroundView = this.home_tag;
                    if (backgroundView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                        backgroundView = null;
                    }

                    backgroundView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.rounded_solid_cbced5));
                    iconView = this.home_tag;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                        iconView = null;
                    }
                    iconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_ffffff, 0, 0, 0);
                }
                break;
        }

        switch (workState.hashCode()) {
            case 1191572123:
                if (workState.equals("selected")) {
                    textView = this.work_tag;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                        textView = null;
                    }

                    textView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color1daaaa));
                    backgroundView = this.work_tag;
                    if (backgroundView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                        backgroundView = null;
                    }

                    backgroundView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.rounded_solid_e8f7f7));
                    iconView = this.work_tag;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                        iconView = null;
                    }
                    iconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_work_1daaaa, 0, 0, 0);
                    // A selected Work chip likewise hides the custom tag views.
                    showCustomTagUi(false, false);
                }

                break;
            case 1958183685:
                if (workState.equals("intital")) {
                    textView = this.work_tag;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                        textView = null;
                    }

                    textView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color0c0d0d));
                    backgroundView = this.work_tag;
                    if (backgroundView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                        backgroundView = null;
                    }

                    backgroundView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.rounded_border_e5e6ea));
                    iconView = this.work_tag;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                        iconView = null;
                    }
                    iconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_work_0c0d0d, 0, 0, 0);
                }

                break;
            case 270940796:
                if (workState.equals("disabled")) {
                    textView = this.work_tag;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                        textView = null;
                    }

                    textView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorffffff));
                    backgroundView = this.work_tag;
                    if (backgroundView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                        backgroundView = null;
                    }

                    backgroundView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.rounded_solid_cbced5));
                    iconView = this.work_tag;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                        iconView = null;
                    }
                    iconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_work_ffffff, 0, 0, 0);
                }
                break;
        }

        switch (otherState.hashCode()) {
            case 1191572123:
                if (otherState.equals("selected")) {
                    textView = this.other_tag;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("other_tag");
                        textView = null;
                    }

                    textView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color1daaaa));
                    backgroundView = this.other_tag;
                    if (backgroundView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("other_tag");
                        backgroundView = null;
                    }

                    backgroundView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.rounded_solid_e8f7f7));
                    iconView = this.other_tag;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("other_tag");
                        iconView = null;
                    }
                    iconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_other_1daaaa, 0, 0, 0);
                    // Shown without an error, which also expands the sheet so the custom tag input
                    // is in view; this runs last, so no earlier switch hides it again.
                    this.showCustomTagUi(true, false);
                }

                break;
            case 1958183685:
                if (otherState.equals("intital")) {
                    textView = this.other_tag;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("other_tag");
                        textView = null;
                    }

                    textView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color0c0d0d));
                    backgroundView = this.other_tag;
                    if (backgroundView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("other_tag");
                        backgroundView = null;
                    }

                    backgroundView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.rounded_border_e5e6ea));
                    iconView = this.other_tag;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("other_tag");
                        iconView = null;
                    }
                    iconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_other_0c0d0d, 0, 0, 0);
                }

                break;
            case 270940796:
                if (otherState.equals("disabled")) {
                    textView = this.other_tag;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("other_tag");
                        textView = null;
                    }

                    textView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorffffff));
                    backgroundView = this.other_tag;
                    if (backgroundView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("other_tag");
                        backgroundView = null;
                    }

                    backgroundView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.rounded_solid_cbced5));
                    iconView = this.other_tag;
                    if (iconView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("other_tag");
                        iconView = null;
                    }
                    iconView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_other_ffffff, 0, 0, 0);
                }
                break;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private final boolean validateData() {
        if (adapter != null) {
            Iterable fields = adapter.getData();
            if (fields != null) {
                int index = 0;
                boolean isValid = true;

                for (Iterator iterator = fields.iterator(); iterator.hasNext(); ++index) {
                    Object item = iterator.next();
                    // The index goes negative only after int overflow, and then the Kotlin helper
                    // throws instead of reading a wrong position.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    AddressField field = (AddressField) item;
                    if (!field.isOptional()) {
                        CharSequence inputText = field.getInput_text();
                        if (inputText == null || inputText.length() == 0) {
                            // continue skips the copy below, so a field that fails keeps whatever
                            // text it held before.
                            this.addressForm.get(index).setValid(false);
                            isValid = false;
                            continue;
                        }
                    }

                    this.addressForm.get(index).setValid(true);
                    this.addressForm.get(index).setInput_text(field.getInput_text());
                }

                try {
                    // Rebinds every row so each field's new valid flag is drawn; a failure is
                    // recorded and does not change the result.
                    this.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                if (Intrinsics.areEqual(this.selectedTag, "Others")) {
                    TextView tagInput = this.custom_tag;
                    if (tagInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("custom_tag");
                        tagInput = null;
                    }

                    // Only an empty string fails, so a tag made only of spaces passes; this check
                    // returns false before the field result is consulted.
                    if (String.valueOf(tagInput.getText()).length() == 0) {
                        this.showCustomTagUi(true, true);
                        return false;
                    } else {
                        this.showCustomTagUi(true, false);
                    }
                }

                return isValid;
            }
        }

        return false;
    }

    /**
     * Closed hides the heading, input and error line. Open with an error shows all three and gives
     * the input the error underline. Open without an error shows heading and input, keeps the
     * error line INVISIBLE, restores the normal underline and expands the sheet; the error branch
     * does not expand it.
     */
    private final void showCustomTagUi(boolean isOpen, boolean showError) {
        View tagView;
        if (!isOpen) {
            tagView = this.custom_tag_heading;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag_heading");
                tagView = null;
            }

            tagView.setVisibility(View.GONE);
            tagView = this.custom_tag;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag");
                tagView = null;
            }

            tagView.setVisibility(View.GONE);
            tagView = this.custom_tag_error_message;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag_error_message");
                tagView = null;
            }

            tagView.setVisibility(View.GONE);
        } else if (showError) {
            tagView = this.custom_tag_heading;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag_heading");
                tagView = null;
            }

            tagView.setVisibility(View.VISIBLE);
            tagView = this.custom_tag;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag");
                tagView = null;
            }

            tagView.setVisibility(View.VISIBLE);
            tagView = this.custom_tag_error_message;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag_error_message");
                tagView = null;
            }

            tagView.setVisibility(View.VISIBLE);
            tagView = this.custom_tag;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag");
                tagView = null;
            }

            tagView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.underline_cf5c63));
        } else {
            tagView = this.custom_tag_heading;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag_heading");
                tagView = null;
            }

            tagView.setVisibility(View.VISIBLE);
            tagView = this.custom_tag;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag");
                tagView = null;
            }

            tagView.setVisibility(View.VISIBLE);
            tagView = this.custom_tag_error_message;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag_error_message");
                tagView = null;
            }

            // INVISIBLE, so the hidden error line still takes up its space and the layout doesn't
            // shift when it appears.
            tagView.setVisibility(View.INVISIBLE);
            tagView = this.custom_tag;
            if (tagView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("custom_tag");
                tagView = null;
            }

            tagView.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.underline_e5e6ea));
            this.expandBottomSheet();
        }
    }

    /**
     * Copies each adapter field into addressData's line map as heading_text to input_text, then
     * sets the address type: Others gives 2 with the custom tag as name, Home gives 0, and any
     * other tag gives 1 with an empty name. For example selectedTag "Work" gives type 1 and name
     * "". Fields sharing a heading overwrite one another, the last one winning.
     */
    private final void addFormData() {
        if (adapter != null) {
            ArrayList<AddressField> fields = adapter.getData();
            if (fields != null) {
                Iterator<AddressField> fieldIterator = fields.iterator();

                while (fieldIterator.hasNext()) {
                    AddressField addressField = fieldIterator.next();
                    // The map comes from initAddressData and is not cleared here, so entries from
                    // an earlier save stay until the next geocode emission replaces it.
                    Map lineHash = this.addressData.getAddress_line_hash();
                    Intrinsics.checkNotNullExpressionValue(lineHash, "addressData.address_line_hash");
                    lineHash.put(addressField.getHeading_text(), addressField.getInput_text());
                }

                if (Intrinsics.areEqual(this.selectedTag, "Others")) {
                    this.addressData.setAddress_type(2);
                    AppCompatEditText tagInput = this.custom_tag;
                    if (tagInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("custom_tag");
                        tagInput = null;
                    }

                    this.addressData.setAddress_custom_name(String.valueOf(tagInput.getText()));
                } else {
                    this.addressData.setAddress_type(Intrinsics.areEqual(this.selectedTag, "Home") ? 0 : 1);
                    this.addressData.setAddress_custom_name("");
                }
            }
        }

    }

    /**
     * Sets the parts of the payload that do not come from the form: accurate flag, locality of the
     * view model's location address, outlet id from settings with "1" when no value is stored,
     * form name from the geocode response, and an empty line map. It runs on each geocode
     * emission, right after drawAddressFields, so each emission discards earlier line entries.
     */
    private final void initAddressData() {
        addressData.setAccurate(true);
        Address info = addressViewModel.getLocAddress();
        addressData.setLocality(info != null ? info.getFormatted_locality() : null);
        addressData.setOutlet_id(AppSettings.getValue(this.getContext(), "PREF_OUTLET_ID", "1"));
        GeocodeResponse geocodeResponse = addressViewModel.getGeocodeResponse();
        addressData.setAddress_form_name(geocodeResponse != null ? geocodeResponse.getAddress_form_name() : null);
        addressData.setAddress_line_hash(new HashMap());
    }

    /**
     * The request flag is set before the call; with no address being edited a new address is
     * added, otherwise the one with the edited address's id is updated with the same payload.
     */
    private final void onSave() {
        addressViewModel.setAddressApiRequest(true);
        Address userAddress = addressViewModel.getUserAddress();
        if (userAddress == null) {
            addressViewModel.addAddress(addressData);
        } else {
            addressViewModel.updateAddress(userAddress.getId(), this.addressData);
        }

    }

    /**
     * Does nothing when the dialog does not exist yet or any more; the cast holds because
     * BottomSheetDialogFragment builds a BottomSheetDialog for its dialog.
     */
    private final void expandBottomSheet() {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, to take effect.
        this.setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.address_form, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        this.initializeViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        addressViewModel = new ViewModelProvider(activity).get(AddressViewModel.class);
        drawGeocodeAddress();
        // The observer is bound to the view lifecycle, so it stops with the view; the emitted
        // value is ignored because the draw methods read the view model directly.
        addressViewModel.getGeocodeLD().observe(this.getViewLifecycleOwner(), geocodes -> {
            this.drawAddressFields();
            this.initAddressData();
            this.expandBottomSheet();
        });
        // Scans the saved addresses to mark Home and Work as taken before the default tag is
        // chosen.
        ArrayList savedAddresses = AddressUtil.getSavedAddresses(this.getContext());
        Intrinsics.checkNotNullExpressionValue(savedAddresses, "getSavedAddresses(context)");
        Iterator addressIterator = savedAddresses.iterator();

        while (addressIterator.hasNext()) {
            Address address = (Address) addressIterator.next();
            // Stops early once both types are found, since later entries cannot change anything.
            if (isHomeSaved && isWorkSaved) {
                break;
            }

            // Matching ignores case, so "home" or "HOME" also marks Home as saved.
            if (StringsKt.equals(address.getAddress_type(), "Home", true)) {
                isHomeSaved = true;
                homeState = "disabled";
                View homeView = this.home_tag;
                if (homeView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("home_tag");
                    homeView = null;
                }

                // Removing the listener makes the taken chip ignore clicks, on top of the disabled
                // look.
                homeView.setOnClickListener(null);
            }

            if (StringsKt.equals(address.getAddress_type(), "Work", true)) {
                isWorkSaved = true;
                workState = "disabled";
                View workView = this.work_tag;
                if (workView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("work_tag");
                    workView = null;
                }

                workView.setOnClickListener(null);
            }
        }

        // Runs after the scan so the saved flags are final; it also draws all three chips.
        this.setDefaultTag();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Holder with no members besides its constructors; the public one takes a marker argument that
     * it ignores and delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
