/*
 * Binds an address-editing form to typed fields. The form has an address row with an icon, an
 * expand icon, an address note field, inputs for flat, room, stage and table, and their wrapper
 * layouts, all under a LinearLayout root. The inflate overloads inflate layout_edit_address and
 * delegate to bind. bind looks up every field except layoutEditAddress by id, in a fixed order,
 * and throws naming the first one absent. layoutEditAddress is taken from the root itself.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsDividerView;
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsImageEditText;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutEditAddressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DotsDividerView dividerView;

    @NonNull
    public final DotsImageView imgAddress;

    @NonNull
    public final DotsImageView imgExpandLayout;

    /**
     * Declared as DotsTextView, unlike the flat, room, stage and table inputs, which are
     * DotsEditText. Changing the layout tag for input_address means changing this type as well.
     */
    @NonNull
    public final DotsTextView inputAddress;

    /**
     * Typed as DotsImageEditText, so the layout must use that class for input_address_note.
     */
    @NonNull
    public final DotsImageEditText inputAddressNote;

    @NonNull
    public final DotsEditText inputFlat;

    @NonNull
    public final DotsEditText inputRoom;

    @NonNull
    public final DotsEditText inputStage;

    @NonNull
    public final DotsEditText inputTable;

    @NonNull
    public final LinearLayout layoutAddress;

    @NonNull
    public final LinearLayout layoutAddressNote;

    /**
     * The same object as the root; bind sets it from the root cast rather than from a child
     * lookup.
     */
    @NonNull
    public final LinearLayout layoutEditAddress;

    @NonNull
    public final LinearLayout layoutFlat;

    @NonNull
    public final LinearLayout layoutRoom;

    @NonNull
    public final LinearLayout layoutTable;

    /**
     * Private, with every argument checked non-null in bind, so callers never receive a partially
     * bound form.
     */
    private LayoutEditAddressBinding(@NonNull LinearLayout rootView,
            @NonNull DotsDividerView dividerView, @NonNull DotsImageView imgAddress,
            @NonNull DotsImageView imgExpandLayout, @NonNull DotsTextView inputAddress,
            @NonNull DotsImageEditText inputAddressNote, @NonNull DotsEditText inputFlat,
            @NonNull DotsEditText inputRoom, @NonNull DotsEditText inputStage,
            @NonNull DotsEditText inputTable, @NonNull LinearLayout layoutAddress,
            @NonNull LinearLayout layoutAddressNote, @NonNull LinearLayout layoutEditAddress,
            @NonNull LinearLayout layoutFlat, @NonNull LinearLayout layoutRoom,
            @NonNull LinearLayout layoutTable) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.imgAddress = imgAddress;
        this.imgExpandLayout = imgExpandLayout;
        this.inputAddress = inputAddress;
        this.inputAddressNote = inputAddressNote;
        this.inputFlat = inputFlat;
        this.inputRoom = inputRoom;
        this.inputStage = inputStage;
        this.inputTable = inputTable;
        this.layoutAddress = layoutAddress;
        this.layoutAddressNote = layoutAddressNote;
        this.layoutEditAddress = layoutEditAddress;
        this.layoutFlat = layoutFlat;
        this.layoutRoom = layoutRoom;
        this.layoutTable = layoutTable;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater. The root is added afterwards only if
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_edit_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEditAddressBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // Lookups run in field order. The first null breaks out, and id still holds that view's id
        // for the error message.
        missingId: {
            id = R.id.divider_view;
            DotsDividerView dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.img_address;
            DotsImageView imgAddress = ViewBindings.findChildViewById(rootView, id);
            if (imgAddress == null) {
                break missingId;
            }

            id = R.id.img_expand_layout;
            DotsImageView imgExpandLayout = ViewBindings.findChildViewById(rootView, id);
            if (imgExpandLayout == null) {
                break missingId;
            }

            id = R.id.input_address;
            DotsTextView inputAddress = ViewBindings.findChildViewById(rootView, id);
            if (inputAddress == null) {
                break missingId;
            }

            id = R.id.input_address_note;
            DotsImageEditText inputAddressNote = ViewBindings.findChildViewById(rootView, id);
            if (inputAddressNote == null) {
                break missingId;
            }

            id = R.id.input_flat;
            DotsEditText inputFlat = ViewBindings.findChildViewById(rootView, id);
            if (inputFlat == null) {
                break missingId;
            }

            id = R.id.input_room;
            DotsEditText inputRoom = ViewBindings.findChildViewById(rootView, id);
            if (inputRoom == null) {
                break missingId;
            }

            id = R.id.input_stage;
            DotsEditText inputStage = ViewBindings.findChildViewById(rootView, id);
            if (inputStage == null) {
                break missingId;
            }

            id = R.id.input_table;
            DotsEditText inputTable = ViewBindings.findChildViewById(rootView, id);
            if (inputTable == null) {
                break missingId;
            }

            id = R.id.layout_address;
            LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddress == null) {
                break missingId;
            }

            id = R.id.layout_address_note;
            LinearLayout layoutAddressNote = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddressNote == null) {
                break missingId;
            }

            // This cast sits mid-sequence, so a root that is not a LinearLayout is detected only
            // after the preceding eleven lookups succeed. If one of those is missing, the
            // missing-view exception is thrown instead.
            LinearLayout layoutEditAddress = (LinearLayout) rootView;

            // After the root cast, lookups resume for the wrapper layouts of the flat, room and
            // table inputs.
            id = R.id.layout_flat;
            LinearLayout layoutFlat = ViewBindings.findChildViewById(rootView, id);
            if (layoutFlat == null) {
                break missingId;
            }

            id = R.id.layout_room;
            LinearLayout layoutRoom = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoom == null) {
                break missingId;
            }

            id = R.id.layout_table;
            LinearLayout layoutTable = ViewBindings.findChildViewById(rootView, id);
            if (layoutTable == null) {
                break missingId;
            }

            // rootView is cast again here; it is the same object as layoutEditAddress, so
            // getRoot() and layoutEditAddress return the same view.
            return new LayoutEditAddressBinding((LinearLayout) rootView, dividerView, imgAddress,
                    imgExpandLayout, inputAddress, inputAddressNote, inputFlat, inputRoom,
                    inputStage, inputTable, layoutAddress, layoutAddressNote, layoutEditAddress,
                    layoutFlat, layoutRoom, layoutTable);
        }
        // For example, if input_stage is missing, the lookups from divider_view through input_room
        // succeed and id equals R.id.input_stage when the break runs, so the exception message
        // names input_stage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
