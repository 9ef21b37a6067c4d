/*
 * Caches display values for the two radio channels of a protected link and hands them to a view by
 * slot number, while setters write straight through to the channel models. The constructor
 * registers dependencies and observes the sensor and modem models. refresh snapshots the
 * protection status and clears the presence flags. onModelReady then loads and observes seven
 * models for each channel the protection reports as running. reloadValues and handleEvent copy
 * model values into per-channel fields through the load methods, which take slot 0 for the first
 * channel, 1 for the second and 2 for both. Getters choose between the first and second caches
 * with isFirstChannelActive or isChannelSelected.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public final class ProtectionChannelPanel extends ModelBackedPanel implements ProtectionView {
	
	/**
	 * Source of the forward-power and fade-margin sensor modes; handleEvent compares them with the
	 * last seen modes, and the text getters check them against SET.
	 */
	private DisplayModel sensor = null;
	/**
	 * Reports whether the first channel exists (isReadOnly) and whether the second exists
	 * (isRemovable), plus the labels and protection type; it is observed from refresh, not from
	 * the constructor.
	 */
	private InterfacePanel protection = null;
	private ModemModel modem = null;

	/**
	 * Models of the first channel stay null until onModelReady loads them; load and set calls for
	 * slot 0 or 2 dereference them, so reloadValues runs those loads only once firstPresent is
	 * set.
	 */
	private RadioChannelSettings freqFirst = null;
	private TxPower txPowerFirst = null;
	private AtpcModel atpcFirst = null;
	private OduPresenceModel oduPresenceFirst = null;
	private PowerSensorModel fadeMarginFirst = null;
	private PowerSensorModel forwardPowerFirst = null;
	private PeerModelBase peerFirst = null;
	
	/**
	 * Models of the second channel, null until onModelReady loads them for a present second
	 * channel; reloadValues gates their loads with secondPresent.
	 */
	private RadioChannelSettings freqSecond = null;
	private TxPower txPowerSecond = null;
	private AtpcModel atpcSecond = null;
	private OduPresenceModel oduPresenceSecond = null;
	private PowerSensorModel fadeMarginSecond = null;
	private PowerSensorModel forwardPowerSecond = null;
	private PeerModelBase peerSecond = null;
	
	/**
	 * Cached by loadFreq only while the model is ready and usable, so a model that is not ready
	 * leaves the previous values in place.
	 */
	private BigDecimal firstCurrent; //from freqFirst
	private BigDecimal firstMax;
	private BigDecimal[] firstSteps;
	private BigDecimal firstStep;
	private Band[] firstLevels; //from freqFirst
	private Band firstRange;
	private boolean firstEnabled;
	
	/**
	 * Second-channel counterparts of the cached frequency values, with the same ready-and-usable
	 * rule in loadFreq.
	 */
	private BigDecimal secondCurrent;
	private BigDecimal secondMax;
	private BigDecimal[] secondSteps;
	private BigDecimal secondStep;
	private Band[] secondLevels;
	private Band secondRange;
	private boolean secondMultipleBands;
	
	/**
	 * loadTxPower fills each of these from the TxPower getter of its name.
	 */
	private BigDecimal firstTxPower; //from txPowerFirst
	private BigDecimal firstTxPowerMax;
	private BigDecimal firstTxPowerStep;
	private BigDecimal firstTxPowerMin;
	private boolean firstTxPowerFlag;
	private boolean firstTxPowerAuto;
	
	private BigDecimal secondTxPower;
	private BigDecimal secondTxPowerMax;
	private BigDecimal secondTxPowerStep;
	private BigDecimal secondTxPowerMin;
	private boolean secondTxPowerFlag;
	private boolean secondTxPowerAuto;
	
	/**
	 * Shared by both channels: a first-channel load overwrites it every time, and a second-channel
	 * load sets it only while it is still null.
	 */
	private DecimalFormat txPowerFormat;
	
	/**
	 * Filled by loadAtpc only while ATPC is enabled and active; when it is not, only the flag is
	 * reset to false and the other values keep their last contents.
	 */
	private boolean firstAtpcEnabled;
	private BigDecimal firstAtpcValue; //from atpcFirst
	private BigDecimal firstAtpcMax; 
	private BigDecimal firstAtpcMin; 
	private BigDecimal firstAtpcStart; 
	private BigDecimal firstAtpcEnd; 
	private BigDecimal firstAtpcRange;
	private BigDecimal firstAtpcStep;
	private BigDecimal firstAtpcLevel;
	private boolean firstAtpcFlag;
	private BigDecimal firstAtpcLimit;
	private BigDecimal firstAtpcTarget;
	private BigDecimal firstAtpcOffset;
	private BigDecimal firstAtpcList;
	
	private boolean secondAtpcEnabled;
	private BigDecimal secondAtpcValue; //from atpcSecond
	private BigDecimal secondAtpcMax;
	private BigDecimal secondAtpcMin;
	private BigDecimal secondAtpcStart;
	private BigDecimal secondAtpcEnd;
	private BigDecimal secondAtpcRange;
	private BigDecimal secondAtpcStep;
	private BigDecimal secondAtpcLevel;
	private boolean secondAtpcFlag;
	private BigDecimal secondAtpcLimit;
	private BigDecimal secondAtpcTarget;
	private BigDecimal secondAtpcOffset;
	private BigDecimal secondAtpcList;
	
	/**
	 * Shared by both channels, with the same rule as txPowerFormat: the first channel overwrites
	 * it and the second channel fills it only while it is null.
	 */
	private DecimalFormat atpcFormat;
	private DecimalFormat atpcRangeFormat;
	
	/**
	 * Text is formatted with each sensor model's own format and stays null until that model first
	 * has data.
	 */
	private String firstForwardPowerText; 
	private String secondForwardPowerText; 
	
	private String firstFadeMarginText;
	private String secondFadeMarginText;
	
	/**
	 * Start as empty combo models so the getters have something to return before loadModem
	 * replaces them with the modem's own instances.
	 */
	private ComboBoxModel firstModemModel = new DefaultComboBoxModel();
	private ComboBoxModel firstModemOptions = new DefaultComboBoxModel();
	
	private ComboBoxModel secondModemModel = new DefaultComboBoxModel();
	private ComboBoxModel secondModemOptions = new DefaultComboBoxModel();
	
	/**
	 * Peer state cached by loadPeer only while the peer model is available.
	 */
	private boolean firstPeerEnabled;
	private ComboBoxModel firstPeerModel = new DefaultComboBoxModel();
	private String firstPeerText;
	private boolean secondPeerEnabled;
	private ComboBoxModel secondPeerModel = new DefaultComboBoxModel();
	private String secondPeerText;
	
	/**
	 * Snapshot of protection.isReadOnly and isRemovable, taken by refreshStatus on refresh and on
	 * protection events.
	 */
	private boolean primaryActive;
	private boolean secondaryActive;
	/**
	 * Start as UNSET, so the first sensor event whose mode differs triggers a notification in
	 * handleEvent.
	 */
	private SensorMode fadeMarginMode = SensorMode.UNSET;
	private SensorMode forwardPowerMode = SensorMode.UNSET;
	
	/**
	 * Set by onModelReady for each channel whose models were loaded and cleared on every refresh;
	 * reloadValues loads a channel only while its flag is set.
	 */
	private boolean firstPresent;
	private boolean secondPresent;
	
	/**
	 * deviceStatus is assigned before the dependency calls because the first of them casts it;
	 * modem is observed here too, so its events reach handleEvent.
	 */
	public ProtectionChannelPanel(ViewContext v, InterfacePanel protection, 
			DisplayModel sensor, PairSelectionModel s, DeviceModel d, 
			DeviceStatus dStatus, ModemModel modem) {
		super(v, s, d, false);
		Preconditions.requireNotNull(protection, dStatus, sensor);
		this.deviceStatus = dStatus;
		this.protection = protection;
		this.sensor = sensor;
		this.modem = modem;
		addDependency((Displayable)this.deviceStatus);
		addDependency(this.protection);
		addDependency(this.sensor);
		addDependency(this.modem);
		observe((Observable)this.sensor);		
		observe((Observable)this.modem);
	}//end constructor
	
	/**
	 * Status is refreshed and the protection observed before the flags are cleared, and the flags
	 * are cleared before super.refresh, so a flag becomes true again only when onModelReady finds
	 * that channel present.
	 */
	public final void refresh() {
		refreshStatus();
		observe((Observable)protection);
		//flush internal flags
		firstPresent = false;
		secondPresent = false;
		super.refresh();
	}
	
	/**
	 * Receives the loaded models for each channel that is present.
	 */
	public final void onModelReady(ModelLoader loader) {
		// The array indices read below must follow the order built by buildSpecs: channel settings
		// 0, Tx power 1, ATPC 2, ODU presence 3, fade margin 4, forward power 5, peer 6.
		if(isFirstPresent()) {
			firstPresent = true;
			ModelSet set = loader.load(buildSpecs(ChannelType.FIRST), deviceStatus);
			Observable[] models = set.getModels();
			freqFirst = (RadioChannelSettings) models[0];
			txPowerFirst = (TxPower) models[1];
			atpcFirst = (AtpcModel) models[2];
			oduPresenceFirst = (OduPresenceModel) models[3];
			fadeMarginFirst = (PowerSensorModel) models[4];
			forwardPowerFirst = (PowerSensorModel) models[5];
			peerFirst = (PeerChannelModel)models[6];
			observe((Observable)freqFirst);
			observe((Observable)txPowerFirst);
			observe((Observable)atpcFirst);
			observe((Observable)oduPresenceFirst);
			observe((Observable)fadeMarginFirst);
			observe((Observable)forwardPowerFirst);
			observe((Observable)peerFirst);
		}//end if
		
		// The second channel's load is independent of the first, so either channel, both or
		// neither can end up loaded.
		if(isSecondPresent()) {
			secondPresent = true;
			ModelSet set = loader.load(buildSpecs(ChannelType.SECOND), deviceStatus);
			Observable[] models = set.getModels();
			freqSecond = (RadioChannelSettings) models[0];
			txPowerSecond = (TxPower) models[1];
			atpcSecond = (AtpcModel) models[2];
			oduPresenceSecond = (OduPresenceModel) models[3];
			fadeMarginSecond = (PowerSensorModel) models[4];
			forwardPowerSecond = (PowerSensorModel) models[5];
			peerSecond = (PeerChannelModel)models[6];
			observe((Observable)freqSecond);
			observe((Observable)txPowerSecond);
			observe((Observable)atpcSecond);
			observe((Observable)oduPresenceSecond);
			observe((Observable)fadeMarginSecond);
			observe((Observable)forwardPowerSecond);
			observe((Observable)peerSecond);
		}//end if
		
	}//end method onModelReady
	
	/**
	 * True only when the protection reports the first channel and the device shows the first
	 * channel state as enabled.
	 */
	private boolean isFirstPresent() {
		if(protection.isReadOnly()) {
			if(isActive(deviceStatus.getChannelState())){
				return true;
			}//end if
		}//end if
		return false;
	}
	
	/**
	 * Same test as isFirstPresent, but uses isRemovable and the second channel state.
	 */
	private boolean isSecondPresent() {
		if(protection.isRemovable()) {
			if(isActive(deviceStatus.getSecondState())){
				return true;
			}//end if
		}//end if
		return false;
	}
	
	/**
	 * The column order here fixes the model indices that onModelReady casts, so reordering it
	 * means changing both places together.
	 */
	private static ColumnSpec[] buildSpecs(ChannelType type) {
		
		return new ColumnSpec[] {
			new ColumnSpec(ComponentType.CHANNEL_SETTINGS, type),
			new ColumnSpec(ComponentType.TX_POWER, type),
			new ColumnSpec(ComponentType.ATPC, type),
			new ColumnSpec(ComponentType.ODU_PRESENCE, type),
			new ColumnSpec(ComponentType.ATPC_FADE_MARGIN, type),
			new ColumnSpec(ComponentType.FORWARD_POWER, type),
			new ColumnSpec(ComponentType.PEER_CHANNEL, type),
		};
	}
	
	
	/**
	 * The first channel is loaded before the second, which is why the first channel's Tx power and
	 * ATPC formats win over the second's in the shared format fields.
	 */
	public final void reloadValues() {
		if(firstPresent) {
			loadFreq(0);
			loadTxPower(0);
			loadAtpc(0);
			loadFadeMargin(0);
			loadForwardPower(0);
			loadModem(0);
			loadPeer(0);	
		}//end if
		if(secondPresent) {
			loadFreq(1);
			loadTxPower(1);
			loadAtpc(1);
			loadFadeMargin(1);
			loadForwardPower(1);
			loadModem(1);
			loadPeer(1);
		}//end if
		super.reloadValues();
	}//end method reloadValues
	
	/**
	 * Custom handling to update the protection panel and reload models in a
	 * single method.
	 */
	public final void handleEvent(ChangeEvent2 event) {
		// Sources are matched by identity against each stored model; an unmatched source returns
		// early, so no ModelChange is fired for it.
		super.handleEvent(event);
		String component = null;
		Object src = event.getSource();
		// store the changed component name; the notification after the
		// if/else is sent once for all branches.
		if(src == protection) {
			refreshStatus();
			component = "ProtectionInfo";
		} else if(src == sensor) {
			// A forward-mode change fires its own notification at once. The fade check below then
			// returns early when the fade mode is unchanged, so for a forward change from UNSET to
			// SET with fade still UNSET, exactly one notification, for the forward sensor, is
			// sent.
			if(forwardPowerMode == null || !forwardPowerMode.equals(sensor.forwardSensorMode)) {
				forwardPowerMode = sensor.forwardSensorMode;
				fireChanged("ModelChange", "FowardPowerSensor");
			}
			if(fadeMarginMode != null && fadeMarginMode.equals(sensor.fadeSensorMode)) return;
			fadeMarginMode = sensor.fadeSensorMode;
			component = "FadeMarginSensor";
		} else if(src == modem) {
			// Slot 2 reloads both channels' combo models, because one modem model serves both
			// slots.
			loadModem(2);
			component = "Modem";
		} else if(src == freqFirst) {
			loadFreq(0);
			component = "Freq";
		} else if(src == txPowerFirst) {
			loadTxPower(0);
			component = "TXPower";
		} else if(src == atpcFirst) {
			loadAtpc(0);
			component = "ATPC";
		} else if(src == fadeMarginFirst) {
			loadFadeMargin(0);
			component = "FadeMarginSensor";
		} else if(src == forwardPowerFirst) {
			loadForwardPower(0);
			component = "FowardPowerSensor";
		} else if(src == oduPresenceFirst) { // not associated with any text/data; presence only checked
			component = "ODUPresence";
		} else if(src == peerFirst) {
			loadPeer(0);
			component = "Peer";
		} else if(src == freqSecond) {
			loadFreq(1);
			component = "Freq";
		} else if(src == txPowerSecond) {
			loadTxPower(1);
			component = "TXPower";
		} else if(src == atpcSecond) {
			loadAtpc(1);
			component = "ATPC";
		} else if(src == fadeMarginSecond) {
			loadFadeMargin(1);
			component = "FadeMarginSensor";
		} else if(src == forwardPowerSecond) {
			loadForwardPower(1);
			component = "FowardPowerSensor";
		} else if(src == oduPresenceSecond) { // not associated with any text/data; presence only checked
			component = "ODUPresence";
		} else if(src == peerSecond) {
			loadPeer(1);
			component = "Peer";
		} else {
			// ignore unknown source
			return;
		}//end if
		fireChanged("ModelChange", component);
	}//end handleEvent
	
	/**
	 * Copies the protection's channel flags into the fields read by isPrimaryActive and
	 * isSecondaryActive.
	 */
	private void refreshStatus() {
		primaryActive = protection.isReadOnly();
		secondaryActive = protection.isRemovable();	
	}//end refreshStatus
	
	/**
	 * Slot 0 loads only the first channel, 1 only the second and 2 both; a channel whose model is
	 * not ready and usable keeps its previous cached values.
	 */
	private void loadFreq(int channelIndex) {
		if (isFirstSlot(channelIndex)) {
			if(freqFirst.isReady() && freqFirst.isUsable()) {
				freqFirst.getTxMinimum(); freqFirst.getTxMaximum();
				freqFirst.getSpacingOffset();
				firstCurrent = freqFirst.getTxFrequency();
				firstMax = freqFirst.getRxFrequency();
				firstSteps = freqFirst.getValidFrequencies();
				firstStep = freqFirst.getSpacing();
				firstLevels = freqFirst.getBands();
				firstRange = freqFirst.getSelectedBand();
				firstEnabled = freqFirst.hasMultipleBands();
			}//end if
		}//end if
		if (isSecondSlot(channelIndex)) {
			if(freqSecond.isReady() && freqSecond.isUsable()) {
				freqSecond.getTxMinimum(); freqSecond.getTxMaximum();			
				freqSecond.getSpacingOffset();
				secondCurrent = freqSecond.getTxFrequency();
				secondMax = freqSecond.getRxFrequency();
				secondSteps = freqSecond.getValidFrequencies();
				secondStep = freqSecond.getSpacing();
				secondLevels = freqSecond.getBands();
				secondRange = freqSecond.getSelectedBand();
				secondMultipleBands = freqSecond.hasMultipleBands();
			}//end if
		}//end if
	}//end loadFreq
	
	/**
	 * The first cache is used only for slot 0 with the first channel reported, running and its ODU
	 * present; every other case, including slot 0 with a missing ODU, returns the second channel's
	 * cache.
	 */
	public final BigDecimal getFreqValue(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstCurrent;
		}
		return secondCurrent;
	}
	
	/**
	 * The target comes from isChannelSelected. Outside single mode that is slot 0 with the first
	 * channel running. In single mode the slot is ignored and the first model is written whenever
	 * the first channel is reported, running and has its ODU.
	 */
	public final void setFreqValue(int slot, BigDecimal value) {
		if (isChannelSelected(slot, true)) {
			freqFirst.setTxFrequency(value);
		} else {
			freqSecond.setTxFrequency(value);
		}
	}
	
	public final BigDecimal getFreqMax(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstMax;
		}
		return secondMax;
	}
	
	public final void setFreqMin(int slot, BigDecimal value) {
		if (isChannelSelected(slot, true)) {
			freqFirst.setRxFrequency(value);
		} else {
			freqSecond.setRxFrequency(value);
		}
	}
	
	/** @return <code>String</code> - text describing the Tx frequency range. */
	public final String getFreqRangeText(int slot) {
		// Reads the Tx limits from the model at call time instead of from the cache, so the text
		// reflects the model even before loadFreq has run.
		if (isChannelSelected(slot, true)) {
			return formatRange(freqFirst.getTxMinimum(), freqFirst.getTxMaximum());
		}
		return formatRange(freqSecond.getTxMinimum(), freqSecond.getTxMaximum());
	}
	
	/** @return <code>String</code> - text describing the Rx frequency range. */
	public final String getFreqStepText(int slot) {
		if (isChannelSelected(slot, true)) {
			return formatRange(freqFirst.getRxMinimum(), freqFirst.getRxMaximum());
		}
		return formatRange(freqSecond.getRxMinimum(), freqSecond.getRxMaximum());
	}
	
	/** @return <code>String</code> - text describing the spacing range. */
	public final String getFreqLabel(int slot) {
		if (isChannelSelected(slot, true)) {
			return formatRange(freqFirst.getSpacingMinimum(), freqFirst.getSpacingMaximum());
		}
		return formatRange(freqSecond.getSpacingMinimum(), freqSecond.getSpacingMaximum()); 
	}
	
	/** @return <code>boolean</code> - Tx range valid flag. */
	public final boolean isRangeValid(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return freqFirst.isTxRangeValid();
		}
		return freqSecond.isTxRangeValid();
	}

	/** @return <code>boolean</code> - Rx range valid flag. */
	public final boolean isFreqEnabled(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return freqFirst.isRxRangeValid();
		}
		return freqSecond.isRxRangeValid();
	}
	
	/** @return <code>boolean</code> - spacing valid flag. */
	public final boolean isFreqPresent(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return freqFirst.isSpacingValid();
		}
		return freqSecond.isSpacingValid();
	}
	
	public final BigDecimal[] getFreqSteps(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstSteps;
		}
		return secondSteps;
	}
	
	public final BigDecimal getFreqStep(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstStep;
		}
		return secondStep;
	}
	
	public final void setFreqStep(int slot, BigDecimal value) {
		if (isChannelSelected(slot, true)) {
			freqFirst.setSpacing(value);
		} else {
			freqSecond.setSpacing(value);
		}
	}
	
	/**
	 * Returns the cached multiple-bands flag, so a band chooser is enabled only when the channel
	 * offers more than one band.
	 */
	public final boolean isFreqRangeEnabled(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstEnabled;
		}
		return secondMultipleBands;
	}
	
	public final Band getFreqRange(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstRange;
		}
		return secondRange;
	}
	
	public final Band[] getFreqLevels(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstLevels;
		}
		return secondLevels;
	}
	
	public final void setFreqLevels(Band value, int slot) {
		if (isChannelSelected(slot, true)) {
			freqFirst.setBand(value);
		} else {
			freqSecond.setBand(value);
		}
	}
	
	public final boolean hasFreqOptions(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return freqFirst.isConnected();
		}
		return freqSecond.isConnected();
	}
	
	/**
	 * Values are copied only when the model is both available and ready; otherwise the previous
	 * values remain.
	 */
	private void loadTxPower(int channelIndex) {
		if (isFirstSlot(channelIndex)) {
			if (txPowerFirst.isAvailable()) {
				if(txPowerFirst.ready) {
					txPowerFormat = txPowerFirst.getFormat();
					firstTxPower = txPowerFirst.getTxPower();
					firstTxPowerMax = txPowerFirst.getMaxTxPower();
					firstTxPowerStep = txPowerFirst.getStepSize();
					firstTxPowerMin = txPowerFirst.getMinTxPower();
					firstTxPowerFlag = txPowerFirst.factoryMutable;
					firstTxPowerAuto = txPowerFirst.isMuted();
				}//end if
			}//end if
		}//end if
		if (isSecondSlot(channelIndex)) {
			if(txPowerSecond.isAvailable()){
				if(txPowerSecond.ready) {
					if(txPowerFormat == null) txPowerFormat = txPowerSecond.getFormat();
					secondTxPower = txPowerSecond.getTxPower();
					secondTxPowerMax = txPowerSecond.getMaxTxPower();
					secondTxPowerStep = txPowerSecond.getStepSize();
					secondTxPowerMin = txPowerSecond.getMinTxPower();
					secondTxPowerFlag = txPowerSecond.factoryMutable;
					secondTxPowerAuto = txPowerSecond.isMuted();
				}//end if
			}//end if
		}//end if
	}//end loadTxPower

	public final DecimalFormat getTxPowerFormat(){
		return txPowerFormat;
	}
	
	public final BigDecimal getTxPower(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstTxPower;
		}
		return secondTxPower;
	}
	
	public final BigDecimal getTxPowerMax(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstTxPowerMax;
		}
		return secondTxPowerMax;
	}
	
	public final BigDecimal getTxPowerStep(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstTxPowerStep;
		}
		return secondTxPowerStep;
	}
	
	public final BigDecimal getTxPowerMin(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstTxPowerMin;
		}
		return secondTxPowerMin;
	}
	
	/**
	 * Setters write to the model, not to the cache; the cache picks up the new value when the
	 * model's change event reaches handleEvent.
	 */
	public final void setTxPower(int slot, BigDecimal value) {
		if (isChannelSelected(slot, true)) {
			txPowerFirst.setTxPower(value);
		} else {
			txPowerSecond.setTxPower(value);
		}
	}
	
	public final boolean isTxPowerFlag(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstTxPowerFlag;
		}
		return secondTxPowerFlag;
	}
	
	public final boolean isTxPowerAuto(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstTxPowerAuto;
		}
		return secondTxPowerAuto;
	}
	
	/**
	 * For example, locking with value true passes false to setFactoryMutable on whichever channel
	 * isChannelSelected picks.
	 */
	public final void setTxPowerLocked(int slot, boolean value) {
		if (isChannelSelected(slot, true)) {
			// the model stores the inverted flag
			value = !value;
			txPowerFirst.setFactoryMutable(value);
		} else {
			value = !value;
			txPowerSecond.setFactoryMutable(value);
		}
	}
	
	public final String getTxPowerText(int slot) {
		if (isChannelSelected(slot, true)) {
			return freqFirst.toHtml();
		}
		return freqSecond.toHtml();
	}
	
	/**
	 * Produces text such as "10  to  20" from 10 and 20; StringBuffer.append(Object) writes "null"
	 * for a null bound.
	 */
	private static String formatRange(BigDecimal from, BigDecimal to) {
		return new StringBuffer().append(from).append("  to  ").append(to).toString();
	}
	
	/**
	 * Enabled requires both the model's enabled flag and its active field; when either is false,
	 * only the ATPC flag is cleared and the cached numbers keep their last values.
	 */
	private void loadAtpc(int channelIndex) {
		if (isFirstSlot(channelIndex)) {
			if(atpcFirst.isAvailable()){
				firstAtpcEnabled = atpcFirst.isEnabledFlag() && atpcFirst.active;
				if(firstAtpcEnabled) {
					firstAtpcFlag = atpcFirst.isAtpcFlag();
					atpcFormat=atpcFirst.getAtpcFormatValue();
					//v
					firstAtpcValue = atpcFirst.getValue();
					//max
					firstAtpcMax = atpcFirst.getMaxValue();
					//min
					firstAtpcMin = atpcFirst.getMinValue();
					//start
					firstAtpcStart = atpcFirst.getStartValue();
					//end
					firstAtpcEnd = atpcFirst.getEndValue();
					//range
					firstAtpcRange = atpcFirst.getRangeValue();
					firstAtpcStep = atpcFirst.getMinValue();
					//level
					firstAtpcLevel = atpcFirst.getLevelValue();
					//getAtpcRangeFormat
					atpcRangeFormat = atpcFirst.getRangeFormat();
					//atpcLimit
					firstAtpcLimit = atpcFirst.getLimitValue();
					//atpcTargetLevel
					firstAtpcTarget = atpcFirst.getTargetValue();	
					//atpcOffset
					firstAtpcOffset = atpcFirst.getOffsetValue();
					//atpcList
					firstAtpcList = atpcFirst.getListValue();
				} else {
					firstAtpcFlag = false;
				}//end if
			}//end if
		}//end if
		if (isSecondSlot(channelIndex)) {
			if(atpcSecond.isAvailable()){
				secondAtpcEnabled = atpcSecond.isEnabledFlag() && atpcSecond.active;
				if(secondAtpcEnabled) {
					secondAtpcFlag = atpcSecond.isAtpcFlag();
					if(atpcFormat == null) atpcFormat=atpcSecond.getAtpcFormatValue();
					//v
					secondAtpcValue = atpcSecond.getValue();
					//max
					secondAtpcMax = atpcSecond.getMaxValue();
					//min
					secondAtpcMin = atpcSecond.getMinValue();
					//start
					secondAtpcStart = atpcSecond.getStartValue();
					//end
					secondAtpcEnd = atpcSecond.getEndValue();
					//range
					secondAtpcRange = atpcSecond.getRangeValue();
					secondAtpcStep = atpcSecond.getMinValue();
					//level
					secondAtpcLevel = atpcSecond.getLevelValue();
					//getAtpcRangeFormat
					if(atpcRangeFormat == null) atpcRangeFormat = atpcSecond.getRangeFormat();
					//atpcLimit
					secondAtpcLimit = atpcSecond.getLimitValue();
					//atpcTargetLevel
					secondAtpcTarget = atpcSecond.getTargetValue();	
					//atpcOffset
					secondAtpcOffset = atpcSecond.getOffsetValue();
					secondAtpcList = atpcSecond.getListValue();
				} else {
					secondAtpcFlag = false;
				}//end if
			}//end if
		}//end if
	}//end loadAtpc

	public final DecimalFormat getAtpcFormat(){
		return atpcFormat;
	}

	public final DecimalFormat getAtpcRangeFormat(){
		return atpcRangeFormat;
	}
	
	/**
	 * The enabled state is read from the cache, so it changes only after loadAtpc runs for that
	 * channel.
	 */
	public final boolean isAtpcEnabled(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcEnabled;
		}
		return secondAtpcEnabled;
	}

	public final boolean isAtpcFlag(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcFlag;
		}
		return secondAtpcFlag;
	}

	public final void setAtpcFlag(int slot, boolean value) {
		if (isChannelSelected(slot, true)) {
			atpcFirst.setEnabled(value);
		} else {
			atpcSecond.setEnabled(value);
		}
	}

	public final BigDecimal getAtpcValue(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcValue;
		}
		return secondAtpcValue;
	}

	public final BigDecimal getAtpcMax(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcMax;
		}
		return secondAtpcMax;
	}

	public final BigDecimal getAtpcMin(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcMin;
		}
		return secondAtpcMin;
	}
	
	public final BigDecimal getAtpcStart(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcStart;
		}
		return secondAtpcStart;
	}

	public final void setAtpcValue(int slot, BigDecimal value) {
		if (isChannelSelected(slot, true)) {
			atpcFirst.setValue(value);
		} else {
			atpcSecond.setValue(value);
		}
	}
	
	public final BigDecimal getAtpcEnd(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcEnd;
		}
		return secondAtpcEnd;
	}
	
	public final BigDecimal getAtpcRange(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcRange;
		}
		return secondAtpcRange;
	}
	
	public final BigDecimal getAtpcStep(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcStep;
		}
		return secondAtpcStep;
	}
	
	public final BigDecimal getAtpcLevel(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcLevel;
		}
		return secondAtpcLevel;
	}
	
	public final void setAtpcMin(int slot, BigDecimal value) {
		if (isChannelSelected(slot, true)) {
			 atpcFirst.setMinValue(value);
		} else {
			 atpcSecond.setMinValue(value);
		}
	}
	
	public final BigDecimal getAtpcLimit(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcLimit;
		}
		return secondAtpcLimit;
	}
	
	public final BigDecimal getAtpcTarget(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcTarget;
		}
		return secondAtpcTarget;
	}
	
	public final BigDecimal getAtpcOffset(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcOffset;
		}
		return secondAtpcOffset;
	}
	public final BigDecimal getAtpcList(int slot) {
		if (isFirstChannelActive(slot, true)) {
			return firstAtpcList;
		}
		return secondAtpcList;
	}
	
	public final void setAtpcMax(int slot, BigDecimal value) {
		if (isChannelSelected(slot, true)) {
			atpcFirst.setMaxValue(value);
		} else {
			atpcSecond.setMaxValue(value);
		}
	}

	/**
	 * Null checks make this usable before onModelReady. Slot 2 is answered by the first branch and
	 * so only reflects the first ODU, and slots other than 0, 1 or 2 give false.
	 */
	public final boolean isOduPresent(int channelIndex) {
		if (isFirstSlot(channelIndex)) {
			return (oduPresenceFirst != null 
					&& oduPresenceFirst.isAvailable() 
					&& oduPresenceFirst.isPresent());
		} 
		if (isSecondSlot(channelIndex)) {
			return (oduPresenceSecond != null 
					&& oduPresenceSecond.isAvailable() 
					&& oduPresenceSecond.isPresent());
		}
	return false;
	}
	
	/**
	 * Checks whether the protection reports the given channel. Checks channel only.
	 */
	private boolean isChannelPresent(int channelIndex) {
		if (channelIndex == 0) {
			return protection.isReadOnly();
		}
		if (channelIndex == 1) {
			return protection.isRemovable();
		}
		return false;
	}

	/** checks both channel and, optionally, ODU presence */
	private boolean isChannelActive(int channelIndex, boolean checkOdu) {
		boolean current = isChannelPresent(channelIndex);
		if (checkOdu) {
			current = current && this.isOduPresent(channelIndex);
		}
		return current;
	}
	
	/**
	 * Text is replaced only when the sensor has data, so a sensor without data keeps showing its
	 * previous reading.
	 */
	private void loadForwardPower(int channelIndex) {
		if (isFirstSlot(channelIndex)) {
			if (forwardPowerFirst.hasData()) {
				this.firstForwardPowerText =	forwardPowerFirst.getFormat().format(forwardPowerFirst.getValue()); 
			}
		}
		if (isSecondSlot(channelIndex)) {
			if (forwardPowerSecond.hasData()) {
				this.secondForwardPowerText = forwardPowerSecond.getFormat().format(forwardPowerSecond.getValue());
			}
		}
	}
	
	/**
	 * In single mode with the forward sensor set to SET, slot 0 with an active first channel shows
	 * its text and every other case shows "N/A". In single mode with any other sensor mode, the
	 * second channel's text is returned for any slot.
	 */
	public final String getForwardPowerText(int slot) {
		if(isSingleMode()) {
			if(isForwardModeSet()){
				//check if primary is active
				if (isFirstChannelActive(slot, true)) {
					return firstForwardPowerText;
				}
				return "N/A";
			}
			// power mode not set; always show
			return secondForwardPowerText;
		}
		// normal/dual mode
		if (isFirstChannelActive(slot, true)) { //Channel is alive
			return firstForwardPowerText;
		}
		return secondForwardPowerText;
	}
		
	/**
	 * Same data-only update rule as loadForwardPower, applied to fade margin.
	 */
	private void loadFadeMargin(int channelIndex) {
		if (isFirstSlot(channelIndex)) {
			if (fadeMarginFirst.hasData()) {
				firstFadeMarginText = fadeMarginFirst.getFormat().format(fadeMarginFirst.getValue());
			}//end if 
		} //end if 
		if (isSecondSlot(channelIndex)) {
			if (fadeMarginSecond.hasData()) {
				secondFadeMarginText = fadeMarginSecond.getFormat().format(fadeMarginSecond.getValue());
			}//end if 
		}//end if 
	}
	
	/**
	 * Same selection as getForwardPowerText, but keyed on the fade sensor mode; for example, hot
	 * standby with fade SET and the first ODU absent yields "N/A" for slot 0.
	 */
	public final String getFadeMarginText(int slot) {
		if(isSingleMode()) {
			if(isFadeModeSet()){
				//check if primary is active
				if (isFirstChannelActive(slot, true)) {
					return firstFadeMarginText;
				}
				return "N/A";
			}
			// fade mode not set; always show
			return secondFadeMarginText;
		}
		// normal/dual mode
		if (isFirstChannelActive(slot, true)) { //Channel is alive
			return firstFadeMarginText;
		}
		return secondFadeMarginText;
	}
	
	/**
	 * The cached reference is replaced only when the modem returns a different instance, and each
	 * slot is skipped when the modem lacks that slot.
	 */
	private void loadModem(int channelIndex) {
		if (isFirstSlot(channelIndex)) {
			if (modem.hasFirstSlot()) {
				if (firstModemModel != modem.getModels(ModemSlot.FIRST)) {
					firstModemModel = modem.getModels(ModemSlot.FIRST);
				}
				if (firstModemOptions != modem.getOptions(ModemSlot.FIRST)) {
					firstModemOptions = modem.getOptions(ModemSlot.FIRST);
				}
			}
		}
		if (isSecondSlot(channelIndex)) {
			if (modem.hasSecondSlot()) {
				if (secondModemModel != modem.getModels(ModemSlot.SECOND)) {
					secondModemModel = modem.getModels(ModemSlot.SECOND);
				}
				if (secondModemOptions != modem.getOptions(ModemSlot.SECOND)) {
					secondModemOptions = modem.getOptions(ModemSlot.SECOND);
				}
			}
		}
	}

	/**
	 * The first channel is picked without the ODU check, so slot 0 keeps the first channel's modem
	 * choices even while its ODU is absent.
	 */
	public final ComboBoxModel getModemModel(int slot) {
		if (isFirstChannelActive(slot, false)) {
			return firstModemModel;
		}
		return secondModemModel;
	}

	public final ComboBoxModel getModemOptions(int slot) {
		if (isFirstChannelActive(slot, false)) {
			return firstModemOptions;
		}
		return secondModemOptions;
	}
	
	/**
	 * For example, hot standby or space diversity gives "primary & secondary" labels for any slot
	 * except 3, and frequency diversity does so only for slot 1; the other cases fall to
	 * formatStatus.
	 */
	public final String getStatusText(int slot) {
		ProtectionType pType = getProtectionType();
		if (isStatusFor(pType, slot)) {
			return new StringBuffer().append(protection.getPrimaryLabel()).append(" & ").append(protection.getSecondaryLabel()).toString();
		}
		return formatStatus(pType);
	}
	
	/**
	 * For ring types, the label of whichever channel is running is described, the first taking
	 * precedence; all other types return the primary label alone.
	 */
	private String formatStatus(ProtectionType pType) {
		if (pType.isRing()) {
			if (isFirstRunning()) {
				return pType.describeWithPrimary(protection.getPrimaryLabel());
			} else {
				assert isSecondRunning() : "Error! This should never happen!";
				return pType.describeWithSecondary(protection.getSecondaryLabel());
			}
		}
		return protection.getPrimaryLabel();
	}
	
	/**
	 * Determines if both channel names are shown for the given slot.
	 */
	private static boolean isStatusFor(ProtectionType pType, int slot) {
			if (pType.equals(ProtectionType.HOT_STANDBY) || pType.equals(ProtectionType.SPACE_DIVERSITY)) {
				if (slot != 3) return true;
			}//end if
			else if (pType.equals(ProtectionType.FREQUENCY_DIVERSITY)) {
				if (slot == 1) return true;
			}
		return false;
	}
	
	/**
	 * Ring types wrap the secondary label with the type's description, and other types return it
	 * unchanged.
	 */
	public final String getProtectionText() {
		String protectionStr = protection.getSecondaryLabel();
		if (getProtectionType().isRing()) {
			return getProtectionType().describeWithSecondary(protectionStr);
		}
		return protectionStr;
	}

	/**
	 * The peer combo reference is swapped only when the model returns a different instance; the
	 * enabled flag and text are copied on every load while the model is available.
	 */
	private void loadPeer(int channelIndex) {
		if (isFirstSlot(channelIndex)) {
			if(peerFirst.isAvailable()) {
				firstPeerEnabled = peerFirst.isEnabled();
				if(firstPeerModel != peerFirst.getModelItems()) firstPeerModel = peerFirst.getModelItems();
				firstPeerText = peerFirst.getText();
			}//end if
		}//end if
		if (isSecondSlot(channelIndex)) {
			if(peerSecond.isAvailable()) {
				secondPeerEnabled = peerSecond.isEnabled();	
				if(secondPeerModel != peerSecond.getModelItems()) secondPeerModel = peerSecond.getModelItems();
				secondPeerText = peerSecond.getText();
			}//end if
		}//end if
	}
	
	/**
	 * Uses the first channel's cache only for slot 0 with that channel running and reported,
	 * without any ODU check.
	 */
	private boolean isPeerEnabled(int slot) {
		if (isFirstChannelActive(slot, false)) {
			return firstPeerEnabled;
		}
		return secondPeerEnabled;
	}
	
	private ComboBoxModel getPeerModel(int slot) {
		if (isFirstChannelActive(slot, false)) {
			return firstPeerModel;
		}
		return secondPeerModel;
	}

	/**
	 * Slot 0 needs the first channel reported and running; any other slot is treated as the second
	 * channel. A channel failing its checks gives the fixed not-available text.
	 */
	private String getPeerText(int slot) {
		if(slot == 0) {
			if(protection.isReadOnly()){
				if(isActive(deviceStatus.getChannelState())){
					return firstPeerText;
				}//end if
			}//end if
			return "Information Not Available!";
		}//end if
		if(protection.isRemovable()){ //Slot 1 (View)
			if(isActive(deviceStatus.getSecondState())){ 
				return secondPeerText;
			}//end if
		}//end if
		return "Information Not Available!";
	}
	
	/**
	* Sets the peer text field in the model of the given channel.
	*/
	public final void setPeerText(int index, String newValue) {
		if(index == 0) {
			peerFirst.setText(newValue);
		} else {
			peerSecond.setText(newValue);
		}
	}


	/**
	 * Requests reporting status data be written to the given report.
	 */
	public final void fillReport(StatusReport report) {
		boolean first = isFirstPresent() && isPeerEnabled(0);
		boolean second = isSecondPresent() && isPeerEnabled(1);
		if (first) {// only show if present and enabled
			report.addEntry(getStatusText(3), getPeerModel(0), getPeerText(0));
		}
		if (second) {// only show if present and enabled
			report.addCombined(getProtectionText(), getPeerModel(1), getPeerText(1));
		}
		if (first && second) {
			report.addNote(getStatusText(1), getProtectionType().usesParallelPath());
		} else if (first || second) {
			assert Preconditions.xor(first, second);
			report.setActive(first);
		} else {// else none active/present
			report.clear();
		}
	}

	/**
	 * Determines whether the first channel's models are used for the given
	 * slot. Outside single mode only slot 0 with a running first channel
	 * qualifies. In single mode the first channel must be reported by the
	 * protection and running.
	 * 
	 * @param checkOdu
	 *            - boolean which determines if the ODU check should be made.
	 * @return <code>boolean</code> - true if the first channel is selected.
	 */
	private boolean isChannelSelected(int slot, boolean checkOdu) {
		// Outside single mode, only slot 0 with the first channel running selects the first
		// channel, whether or not the protection reports it.
		if(!isSingleMode()){
			if(slot == 0){
				boolean iActive = isActive(deviceStatus.getChannelState()); 
				if(iActive){
					return true;
				}//end if
			}//end if
			return false;
		}//end if
		//single mode
		if(checkOdu){
			// if odu and primary - return true
			if (protection.isReadOnly()) {
				if(isActive(deviceStatus.getChannelState())){
					if(isOduPresent(0)){
						return true;
					}//end if
				}//end if
			}//end if
			return false;
		}//end if
		//no ODU check
		if (protection.isReadOnly()) {
			if(isActive(deviceStatus.getChannelState())){
				return true;
			}//end if
		}//end if
		return false;
	}
	
	/**
	* Determines whether the first column (slot 0 or 2) is active. In single
	* mode any active channel counts; with ring protection and the first
	* channel not running the second channel decides, otherwise the first.
	* 
	* @param checkOdu
	*            - boolean which determines if the ODU check should be made.
	* @return <code>boolean</code> - true if the column is active, otherwise
	*         false.
	*/
	public final boolean isAlarmActive(int slot, boolean checkOdu) {
		// Slots 1 and 3 return false here; column 0 and slot 2 continue.
		if (!isFirstSlot(slot)) return false;
		//slot is 0 or 2
		boolean primaryActive2 = isChannelActive(0, checkOdu); //shows if first/primary is active
		boolean secondaryActive2 = isChannelActive(1, checkOdu);//shows if second/secondary is active
		// For example, in single mode with only the second channel active, the first column still
		// reports active.
		if(isSingleMode()){
			//one shows if ANY is present; always one column
			if (primaryActive2 || secondaryActive2) {
				return true;
			}
			return false;
		} //end if
		// else configuration is NOT single...
		ProtectionType pType = protection.getProtection();
		// ring AND primary is not running
		if (pType.isRing() && !isActive(deviceStatus.getChannelState())) {
			return secondaryActive2;
		}
		return primaryActive2;
	}
	
	/**
	* Determines whether the second column (slot 1 or 2) is active.
	* 
	* @return <code>boolean</code> - true if the second channel is active,
	*         otherwise false.
	*/
	public final boolean isChannelEnabled(int slot, boolean checkOdu) {
		// Slots 0 and 3 return false; the result follows only the second channel's presence and
		// optional ODU check.
		if (!isSecondSlot(slot)) return false;
		//slot is 1 or 2
		return isChannelActive(1, checkOdu);//check second/secondary is active
	}
	
	/**
	 * Hot standby and space diversity use the single-mode rules in the text, selection and alarm
	 * methods; every other protection type counts as dual.
	 */
	private boolean isSingleMode() {
		ProtectionType pType = getProtectionType();
		if (pType.equals(ProtectionType.HOT_STANDBY) || pType.equals(ProtectionType.SPACE_DIVERSITY)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Calls equals on the sensor's mode, so the mode must be non-null when the forward-power text
	 * is requested in single mode.
	 */
	private boolean isForwardModeSet() {
		if(sensor.forwardSensorMode.equals(SensorMode.SET)) {
			return true;
		}//end if
		return false;
	}
	
	private boolean isFadeModeSet() {
		if(sensor.fadeSensorMode.equals(SensorMode.SET)) {
			return true;
		}//end if
		return false;
	}
	
	/**
	 * Only slot 0 can select the first channel; slot 2 and any other slot fall to the second
	 * channel's cache in every getter that uses this.
	 */
	private boolean isFirstChannelActive(int slot, boolean checkODU) {
		boolean lChannelState = isActive(deviceStatus.getChannelState()); //first channel running
		if(lChannelState && slot == 0 && protection.isReadOnly()) {
			if(checkODU) return isOduPresent(0);
			return true;//no ODU check
		}//end if
		return false;
	}
	
	public final ProtectionType getProtectionType( ) {
		return protection.getProtection();	
	}
	
	/**
	 * The configured type applies only while both channel states are enabled; with either one
	 * down, the link is reported as non-protected.
	 */
	public final ProtectionType getEffectiveProtection( ) {
		boolean first = isActive(deviceStatus.getChannelState());
		boolean second = isActive(deviceStatus.getSecondState());
		if(first && second) {
			return getProtectionType();	
		}//end if
		return ProtectionType.NON_PROTECTED;
	}
	
	/**
	 * A null state counts as not active, so a device that has not reported a channel state never
	 * selects that channel.
	 */
	private static boolean isActive(ChannelState state) {
		if (state != null && state.isEnabled()) {
			return true;
		}
		return false;
	}
	
	private boolean isFirstRunning() {
		return isActive(deviceStatus.getChannelState());
	}
	
	private boolean isSecondRunning() {
		return isActive(deviceStatus.getSecondState());
	}
	
	public final boolean isPrimaryActive() {
		return primaryActive;
	}

	public final boolean isSecondaryActive() {
		return secondaryActive;
	}
	
	/**
	 * Slots 0 and 2 address the first channel, so slot 2 reaches both channels together with
	 * isSecondSlot.
	 */
	private static boolean isFirstSlot(int slot) {
		if (slot == 0 || slot == 2) {
			return true;
		}//end if
		return false;
	}//end method isFirstSlot
	
	/**
	 * Slots 1 and 2 address the second channel.
	 */
	private static boolean isSecondSlot(int slot) {
		if (slot == 1 || slot == 2) {
			return true;
		}//end if
		return false;
	}//end method isSecondSlot



	/**
	 * Set once in the constructor and read for the channel states throughout, including the load
	 * calls in onModelReady.
	 */
	private DeviceStatus deviceStatus;
}//end class ProtectionChannelPanel
