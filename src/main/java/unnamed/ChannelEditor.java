/*
 * Lets a user edit the two channel capacities and the signal type of a VlanSettings model, through
 * two spinner models and a combo box model, and keeps a throughput text for each channel. Both
 * constructor arguments are observed. A change in the settings reloads the spinners with their
 * listeners detached and rebuilds the channel texts. Any observed change rebuilds the signal type
 * list and notifies this view's listeners. dispatchFieldChange and dispatchSpeedSelection forward
 * to the private handlers that write spinner values and the chosen type back into the model.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;

public final class ChannelEditor extends AbstractView implements Editable {

  /**
   * Rejects a null settings or filter model. Both models become dependencies and are observed, so
   * onChange runs when either one changes. The spinners start with minimum zero and step one;
   * their maximum is set in updateFields.
   */
  public ChannelEditor(VlanSettings vlanSettings, CompatibilityFilterModel filterModel, ViewContext viewContext) {
    super(viewContext);
    if (vlanSettings == null || filterModel == null)
      throw new NullPointerException();
    model = vlanSettings;
    portInfo = filterModel;
    addDependency(model);
    addDependency(portInfo);
    observe((Observable) model);
    observe((Observable) portInfo);
    changeListener = new ChannelChangeListener(this);
    configureFormat();
    channelOneField.setMinimum(ZERO);
    channelOneField.setStepSize(ONE);
    channelTwoField.setMinimum(ZERO);
    channelTwoField.setStepSize(ONE);
  }

  /**
   * Returns the model for selecting the signal type.
   *
   * @return the signal type model
   */
  public ComboBoxModel getSpeedModel() {
    return speedModel;
  }

  /**
   * Returns the spinner model for channel one.
   *
   * @return The channel one model.
   */

  public BigDecimalSpinnerModel getChannelOne() {
    return channelOneField;
  }

  /**
   * Returns the spinner model for channel two.
   *
   * @return The channel two model.
   */

  public BigDecimalSpinnerModel getChannelTwo() {
    return channelTwoField;
  }

  /**
   * Returns the text descriptor for channel one. The <code>String</code> format is as follows:<br>
   * <br>
   * <p/>
   * <code>
   * (&lt;channel count&gt;&lt;signal type name&gt; = &lt;throughput&gt;Mbps)
   * </code><br>
   * <br>
   * <p/>
   *
   * @return A <code>String</code> descriptor for <code>channel one</code>.
   */

  public String getChannelOneText() {
    return channelOneText;
  }

  /**
   * Returns the text descriptor for channel two.
   *
   * @see #getChannelOneText
   */

  public String getChannelTwoText() {
    return channelTwoText;
  }

  /**
   * Only a change from the settings model reloads the spinners and texts. A change from the filter
   * model alone still rebuilds the signal type list, because each entry's compatibility mark
   * depends on portInfo.severity.
   */
  public void onChange(ChangeEvent2 observable) {
    super.onChange(observable);
    Object object;
    if ((object = observable.getSource()) == model) {
      updateFields();
      refreshChannels();
    }
    refreshSpeedModel();
    fireChanged();
  }

  private void refreshChannels() {
    int channel0 = model.capacityAt(0);
    int channel1 = model.capacityAt(1);
    channelOneText = formatChannel(channel0);
    channelTwoText = formatChannel(channel1);
  }

  /**
   * Multiplies the channel count by a rate for the type: 155 for STM1, 2.048 for E1 and 1.544 for
   * any other type. For example, 4 E1 channels give 4 × 2.048 = 8.192, which ends the text as " =
   * 8.192Mbps)".
   */
  private String formatChannel(int channel) {
    StringBuffer stringbuffer;
    (stringbuffer = new StringBuffer()).append("(");
    stringbuffer.append(channel);
    stringbuffer.append(model.getSignalType().name);
    stringbuffer.append(" = ");
    if (model.getSignalType() == SignalType.STM1)
      stringbuffer.append(mbpsFormat.format(155D * (double) channel));
    else if (model.getSignalType() == SignalType.E1)
      stringbuffer.append(mbpsFormat.format(2.048D * (double) channel));
    else
      stringbuffer.append(mbpsFormat.format(1.544D * (double) channel));
    stringbuffer.append("Mbps)");
    return stringbuffer.toString();
  }

  /**
   * Listeners are removed first so that loading model values into the spinners does not call
   * onFieldChanged and write the same values back into the model. Both spinners take getLimit as
   * their maximum.
   */
  private void updateFields() {
    channelOneField.removeChangeListener(changeListener);
    channelTwoField.removeChangeListener(changeListener);
    channelOneField.setMaximum((Comparable) new BigDecimal((double) model.getLimit()));
    channelOneField.setValue(new BigDecimal((double) model.capacityAt(0)));
    channelTwoField.setMaximum((Comparable) new BigDecimal((double) model.getLimit()));
    channelTwoField.setValue(new BigDecimal((double) model.capacityAt(1)));
    channelOneField.addChangeListener(changeListener);
    channelTwoField.addChangeListener(changeListener);
  }

  /**
   * The list listener is detached while the list is cleared and refilled, so the transient
   * selections made by removeAllElements, addElement and setSelectedItem do not reach
   * onSpeedSelected. The model's current type ends up selected.
   */
  private void refreshSpeedModel() {
    speedModel.removeListDataListener(speedListener);
    SignalType signaltypes[] = model.getSignalTypes();
    SignalType signaltype = model.getSignalType();
    speedModel.removeAllElements();
    for (int i = 0; i < signaltypes.length; i++) {
      LabelledValue labelledvalue = speedFor(signaltypes[i]);
      speedModel.addElement(labelledvalue);
      if (signaltypes[i].equals(signaltype))
        speedModel.setSelectedItem(labelledvalue);
    }

    speedModel.addListDataListener(speedListener);
  }

  /**
   * Index 0 is channel one and index 1 is channel two; any other source only trips the assertion.
   */
  private void onFieldChanged(ChangeEvent changeevent) {
    Object obj;
    if ((obj = changeevent.getSource()) == channelOneField) {
      int i = toChannelValue(channelOneField.getValue());
      model.setCapacity(0, i);
    } else
      if (obj == channelTwoField) {
        int j = toChannelValue(channelTwoField.getValue());

        model.setCapacity(1, j);
      } else {
        assert false;
      }
  }

  /**
   * Truncates the spinner's BigDecimal, so 3.7 becomes 3. With assertions disabled, a value that
   * is not a BigDecimal becomes 0 and the range checks are skipped.
   */
  private int toChannelValue(Object obj) {
    int i;
    try {
      i = ((BigDecimal) obj).intValue();
    }
    catch (ClassCastException classcastexception) {
      assert false;
      i = 0;
    }
    assert i >= 0;
    assert i <= model.getLimit();
    return i;
  }

  /**
   * A type that does not support the filter model's current severity gets the shared error result;
   * any other type gets the shared valid result.
   */
  private LabelledValue speedFor(SignalType signaltype) {
    ValidityCheckResult validitycheckresult;
    if (signaltype.supportsType(portInfo.severity))
      validitycheckresult = noMessage;
    else
      validitycheckresult = incompatibleMessage;
    return new LabelledValue(signaltype, signaltype.name, validitycheckresult);
  }

  /**
   * Items added in this class all come from speedFor, so the selection's value is cast to
   * SignalType.
   */
  private void onSpeedSelected(ListDataEvent listdata) {
    Object obj;
    if ((obj = listdata.getSource()) == speedModel) {
      LabelledValue labelledvalue = (LabelledValue) speedModel.getSelectedItem();
      model.setSignalType((SignalType) labelledvalue.value);
    } else {
      assert false;
    }
  }

  /**
   * Forces exactly three decimals and at least one integer digit, so 155 × 1 prints as 155.000.
   */
  private void configureFormat() {
    mbpsFormat.applyPattern("#0.000");
    mbpsFormat.setMaximumFractionDigits(3);
    mbpsFormat.setMinimumFractionDigits(3);
  }

  public static void dispatchFieldChange(ChannelEditor editor, ChangeEvent event) {
    editor.onFieldChanged(event);
  }

  public static void dispatchSpeedSelection(ChannelEditor editor, ListDataEvent event) {
    editor.onSpeedSelected(event);
  }

  private final DefaultComboBoxModel speedModel = new DefaultComboBoxModel();
  private final SpeedSelectionListener speedListener = new SpeedSelectionListener(this, null);
  private final BigDecimalSpinnerModel channelOneField = new BigDecimalSpinnerModel();
  private final BigDecimalSpinnerModel channelTwoField = new BigDecimalSpinnerModel();
  private final ChangeListener changeListener;
  private VlanSettings model;
  private String channelOneText = "";
  private String channelTwoText = "";
  private final DecimalFormat mbpsFormat = new DecimalFormat();
  private CompatibilityFilterModel portInfo;
  private static final BigDecimal ZERO = new BigDecimal(0D);
  private static final BigDecimal ONE = new BigDecimal(1.0D);
  /**
   * The error result is shared by every incompatible entry, and the valid result by every other
   * entry.
   */
  private static final ValidityCheckResult incompatibleMessage;
  private static final ValidityCheckResult noMessage;

  static {
    incompatibleMessage = ValidityCheckResult.create(MessageKey.ERROR, new String[]{"This setting is incompatible with the terminal bus configuration."});
    noMessage = ValidityCheckResult.getValid();
  }
}
