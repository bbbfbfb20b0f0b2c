/*
 * Combines a DateBox and a time text box with a half-hour drop-down list into one widget whose
 * value is a single Date. The day comes from the date text and the hours and minutes from the time
 * text. Reading the value parses both texts and writes them back in the configured formats; in
 * time mode a blank time takes the current hours and minutes. setValue goes the other way,
 * formatting a Date into both fields. Change and blur handlers on the two parts re-read the value
 * and re-fire it as this widget's own change event, and validate adds a mandatory check and a year
 * range from the host properties.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.CenterPanel;
import com.ellebex.toro.common.presentation.client.validator.Validatable;
import com.ellebex.toro.common.shared.i18n.BasicConstants;
import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.datepicker.client.CalendarModel;
import com.google.gwt.user.datepicker.client.CalendarUtil;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.gwt.user.datepicker.client.DatePicker;
import com.google.gwt.user.datepicker.client.DefaultCalendarView;
import com.google.gwt.user.datepicker.client.MonthSelector;

import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.common.shared.util.StringUtil;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TimestampBox extends CompositePanelWithValue<Date> implements Validatable {

  /**
   * Listens to the date part: a change re-reads the whole timestamp and re-fires it from the outer
   * box, and leaving the text field normalises the typed date.
   */
  private static class DateValueChangeHandler implements ValueChangeHandler<Date>, BlurHandler {


    private final TimestampBox _instance;


    public DateValueChangeHandler(@Nonnull final TimestampBox instance) {

      super();

      _instance = instance;
    }


    @Override
    public void onValueChange(final ValueChangeEvent<Date> event) {

      final Date v = _instance.getValue();
      // Only a parsable, non-empty timestamp is forwarded, so clearing the field or typing
      // something invalid sends no change event from the outer box; getValue also rewrites both
      // texts as a side effect.
      if (v != null) {
        ValueChangeEvent.fire(_instance, v);
      }
    }


    @Override
    public void onBlur(final BlurEvent event) {

      try {
        // Parsing writes the normalised text back into the field; an unparsable entry throws here
        // and stays as typed, to be reported when validate runs.
        _instance.extractJustDate();
      } catch (final ValidationException e) {
      }
    }

  }


  /**
   * Plays the same role for the time text: re-fires changes through the outer box and normalises
   * the typed time on blur.
   */
  private static class TimeValueChangeHandler implements ValueChangeHandler<String>, BlurHandler {


    private final TimestampBox _instance;


    public TimeValueChangeHandler(@Nonnull final TimestampBox instance) {

      super();

      _instance = instance;
    }


    @Override
    public void onValueChange(final ValueChangeEvent<String> event) {

      final Date v = _instance.getValue();
      if (v != null) {
        ValueChangeEvent.fire(_instance, v);
      }
    }


    @Override
    public void onBlur(final BlurEvent event) {

      try {
        _instance.extractJustTime();
      } catch (final ValidationException e) {
      }
    }

  }


  protected static final BasicConstants BASIC = I18nMediator.BASIC;

  protected static final BasicMessages BASIC_MESSAGES = I18nMediator.BASIC_MESSAGES;

  protected static final de.braretix.onx.common.shared.i18n.BasicConstants BASIC_CONST = I18nMediator.BASIC_CONSTANTS;


  protected final DateBox _date;
  protected final TimeTextBoxWithPopup _time;
  protected String _fieldName;
  /**
   * When set, validate rejects an empty value with the fill-field message naming _fieldName.
   */
  protected boolean _mandatory;
  /**
   * When true the value joins date and time; when false the time text is neither read nor
   * rewritten and the value is the date at midnight.
   */
  protected boolean _hasTime = true;

  /**
   * Bounds for validate: January 1st, 00:00:00, of the configured minimum and maximum years, or
   * null where the host properties give no year.
   */
  private final Date _minDate;
  private final Date _maxDate;
  /**
   * Both formats come from the localised constants and serve for parsing the typed text as well as
   * for writing the normalised text back.
   */
  private final DateTimeFormat _dateFormat;
  private final DateTimeFormat _timeFormat;


  /**
   * Creates a non-mandatory TimestampBox with an empty field name.
   */
  public TimestampBox() {

    this("");
  }


  /**
   * Creates a non-mandatory TimestampBox with the given field name.
   * 
   * @param fieldname
   *          The name of field.
   */
  public TimestampBox(@Nonnull final String fieldname) {

    this(fieldname, false);
  }


  /**
   * Creates a TimestampBox with the given field name and the flag whether the input field is mandatory or not.
   * 
   * @param fieldname
   *          The name of field.
   * @param mandatory
   *          The flag whether the input field is mandatory or not.
   */
  public TimestampBox(@Nonnull final String fieldname, final boolean mandatory) {

    super(new FlowPanel());

    _fieldName = fieldname;
    _dateFormat = DateTimeFormat.getFormat(BASIC.datumsFormat());
    _timeFormat = DateTimeFormat.getFormat(BASIC.zeitFormat());


    // The DateBox starts empty, uses the picker with the custom month header, and converts its own
    // text through a format that widens two-digit years.
    _date = new DateBox(new TimestampBoxDatePicker(), null, new TimestampDateFormat(_dateFormat));

    _time = new TimeTextBoxWithPopup();
    _time.setMaxLength(8);

    _mandatory = mandatory;

    // The host properties are read once here, so later changes to the configured years do not
    // reach an existing widget.
    final HostPropertiesBean props = HostPropertiesMediator.getHostPropertiesBean();
    _minDate = this.getDateByYear(props.getSystemMinDateYear());
    _maxDate = this.getDateByYear(props.getSystemMaxDateYear());

    this.add(_date);
    this.add(_time);

    this.setStyleName("timestampBox");
    _date.setStyleName("gwt-TextBox");
    _date.addStyleName("dateBox");
    _time.addStyleName("timeBox");

    _time.setVisible(_hasTime);

    final DateValueChangeHandler dateListener = new DateValueChangeHandler(this);
    _date.addValueChangeHandler(dateListener);
    // The blur listener goes on the DateBox's inner text box, since leaving that text field is
    // what should trigger the reformatting.
    final TextBox dateTextBox = getDateTextBox();
    if (dateTextBox != null) {
      dateTextBox.addBlurHandler(dateListener);
    }
    final TimeValueChangeHandler timeListener = new TimeValueChangeHandler(this);
    _time.addValueChangeHandler(timeListener);
    _time.addBlurHandler(timeListener);
  }


  /**
   * Starts from the current time and moves it to January 1st of the given year at 00:00:00; the
   * day is set to 1 before month and year change so no step overflows into another month. Example:
   * 2100 gives 2100-01-01 00:00:00.
   */
  private Date getDateByYear(final Integer year) {

    if (year == null) {
      return null;
    }
    final Date result = new Date();
    result.setHours(0);
    result.setMinutes(0);
    result.setSeconds(0);
    result.setDate(1);
    result.setMonth(0);
    result.setYear(year - 1900);

    return result;
  }


  @SuppressWarnings("deprecation")
  @Override
  public void validate() throws ValidationException {

    // extractTimestamp throws for unparsable text, so a bad entry fails with its parse message
    // before the mandatory or range checks run.
    final Date timestamp = extractTimestamp();

    if (timestamp == null) {
      if (_mandatory) {
        throw new ValidationException(BASIC_MESSAGES.fillFieldx(_fieldName));
      }
      return;
    }

    // The range is checked only when a minimum is configured; a maximum alone is ignored. Both
    // bounds are exclusive: with years 1900 and 2100 a value must lie after 1900-01-01 00:00:00
    // and before 2100-01-01 00:00:00, so any date in 2100 fails.
    if (_minDate != null) {
      if (!(timestamp.after(_minDate) && (_maxDate == null || timestamp.before(_maxDate)))) {
        final String minDateString = _dateFormat.format(_minDate);
        // If no maximum is configured, the range message is built with an empty maximum.
        final String maxDateString = _maxDate != null ? _dateFormat.format(_maxDate) : "";
        throw new ValidationException(BASIC_MESSAGES.dateNotBetweenXAndY(_fieldName, minDateString, maxDateString));
      }
    }

  }


  @CheckForNull
  public Date extractTimestamp() throws ValidationException {

    // In date-only mode the result is the parsed day at midnight and the time field is left alone.
    return _hasTime ? extractTimeAndDate() : extractJustDate();
  }


  /**
   * Rebuilds the day at local midnight from year, month and day, then copies hours and minutes
   * from the time text, so seconds stay 0. An empty date returns null at once without touching the
   * time field; a date error is remembered so the time is still parsed and reformatted before
   * anything is thrown.
   */
  @CheckForNull
  private Date extractTimeAndDate() throws ValidationException {

    // The epoch start only gives the time step an object to write into when the date failed; in
    // that case the saved error is thrown and this value is never returned.
    Date result = new Date(0);
    ValidationException error = null;
    try {
      final Date date = extractJustDate();
      if (date == null) {
        return null;
      }
      result = new Date(date.getYear(), date.getMonth(), date.getDate());
    } catch (final ValidationException e) {
      error = e;
    }
    try {
      final Date time = extractJustTime();
      if (time != null) {
        result.setHours(time.getHours());
        result.setMinutes(time.getMinutes());
      } else {
        // A blank time takes the present clock time: with 14:07 now, a date of May 3rd alone
        // becomes May 3rd at 14:07.
        final Date now = new Date();
        result.setHours(now.getHours());
        result.setMinutes(now.getMinutes());
      }
    } catch (final ValidationException e) {
      // If only the time fails, the combined date-and-time message is used; if the date failed
      // too, the time's own message replaces the date's.
      error = error != null ? e : new ValidationException(BASIC_MESSAGES.enteredDateAndTimeInvalid(_fieldName));
    }
    // With a valid time and a bad date, the date error saved above is the one thrown.
    if (error != null) {
      throw error;
    }
    return result;
  }


  /**
   * Parses the time text and moves it onto January 1st of year 0, so only hours and minutes carry
   * meaning; the parsed time is written back in the canonical format, and empty text clears the
   * field and yields null.
   */
  @CheckForNull
  private Date extractJustTime() throws ValidationException {

    final String timeAsText = _time.getText();
    try {
      Date result;
      if (!StringUtil.isEmpty(timeAsText)) {
        result = _timeFormat.parse(timeAsText);
      } else {
        result = null;
      }
      if (result != null) {
        result.setDate(1);
        result.setMonth(0);
        result.setYear(-1900);
      }

      updateJustTime(result);

      return result;
    } catch (final IllegalArgumentException e) {
      // DateTimeFormat reports parse failures as IllegalArgumentException; they become a localised
      // ValidationException naming the field.
      throw new ValidationException(BASIC_MESSAGES.enteredTimeInvalid(_fieldName));
    }
  }


  /**
   * Will extract the date (without time) information from the rendered date field of this and writes it back
   * formatted.
   * 
   * @return the {@link Date} information without time information, field might be empty!
   * @throws ValidationException
   *           if the date text can't be parsed or its year is not between 1000 and 3000
   */
  @CheckForNull
  private Date extractJustDate() throws ValidationException {

    final TextBox dateTextBox = getDateTextBox();
    final String dateText = dateTextBox != null ? dateTextBox.getValue() : null;
    try {
      Date result;
      if (!StringUtil.isEmpty(dateText)) {
        result = _dateFormat.parse(dateText);
      } else {
        result = null;
      }
      if (result != null) {
        // Years outside 1000 to 3000 go through the same catch as a parse error, so a year parsed
        // as 24 fails here; widening to 20xx happens only when the DateBox itself parses through
        // TimestampDateFormat.
        final int year = 1900 + result.getYear();
        if (year < 1000 || year > 3000) {
          throw new IllegalArgumentException("year is not between 1000 and 3000");
        }
        result.setHours(0);
        result.setMinutes(0);
        result.setSeconds(0);
      }
      // Writes the normalised text back, or clears the field for empty input, so the display
      // matches what was read.
      updateJustDate(result);
      return result;
    } catch (final IllegalArgumentException e) {
      throw new ValidationException(BASIC_MESSAGES.enteredDateInvalid(_fieldName));
    }
  }


  private void updateFieldByTimestamp(@Nullable final Date date) {

    updateJustDate(date);
    updateJustTime(date);
  }


  private void updateJustTime(@Nullable final Date date) {

    if (date == null) {
      getTimeBox().setText("");
    } else {
      final TimeTextBoxWithPopup timeBox = getTimeBox();
      if (timeBox != null) {
        timeBox.setValue(_timeFormat.format(date));
      }
    }
  }


  private void updateJustDate(@Nullable final Date date) {

    final TextBox dateTextBox = getDateTextBox();
    if (dateTextBox != null) {

      if (date == null) {
        dateTextBox.setValue("");
      } else {
        dateTextBox.setValue(_dateFormat.format(date));
      }
    }
  }


  public void setTimeEnabled(final boolean enabled) {

    _time.setEnabled(enabled);
  }


  public void setTimeVisible(final boolean visible) {

    _time.setVisible(visible);
  }


  public boolean isMandatory() {

    return _mandatory;
  }


  public void setMandatory(final boolean mandatory) {

    _mandatory = mandatory;
  }


  @Override
  public void setValue(final Date value, final boolean fireEvents) {

    // Both texts are filled before the base class stores the value; in date-only mode the time
    // text is written too, though not read back.
    updateFieldByTimestamp(value);
    super.setValue(value, fireEvents);
  }


  @Override
  public Date getValue() {

    // The value is rebuilt from the texts on every call and both fields are rewritten in the same
    // pass; null means the input is empty or unparsable.
    try {
      return extractTimestamp();
    } catch (final ValidationException e) {
      // empty value, or unparsable value! null should be okay
      return null;
    }
  }


  /**
   * Switches between reading date plus time and reading the date alone, and shows or hides the
   * time field to match; setTimeVisible only hides it, so a hidden time still counts toward the
   * value.
   */
  public void setHasTime(final boolean hasTime) {

    _hasTime = hasTime;
    _time.setVisible(_hasTime);
  }


  public boolean isHasTime() {

    return _hasTime;
  }

  /**
   * Conversion used by the DateBox for its own text: a null Date formats as empty text, and empty
   * text parses to null.
   */
  private static class TimestampDateFormat implements DateBox.Format {

    private final DateTimeFormat _dateTimeFormat;


    public TimestampDateFormat(@Nonnull final DateTimeFormat dateTimeFormat) {

      super();

      _dateTimeFormat = dateTimeFormat;
    }


    @Override
    @SuppressWarnings("deprecation")
    public String format(final DateBox box, final Date date) {

      if (date == null) {
        return "";
      }
      return _dateTimeFormat.format(date);
    }


    @SuppressWarnings("deprecation")
    @Override
    public Date parse(final DateBox dateBox, final String dateText, final boolean reportError) throws IllegalArgumentException {


      Date date = null;

      if (dateText.length() > 0) {
        try {
          date = _dateTimeFormat.parse(dateText);
          final int year = date.getYear() + 1900;
          // two-digit years are taken as 20xx
          if (year >= 0 && year <= 99) {
            // A parsed year of 24 has getYear() -1876; adding 2000 gives 124, which is the year
            // 2024.
            date.setYear(date.getYear() + 2000);
          }
        } catch (final IllegalArgumentException e) {
          throw e;
        }
      }
      return date;
    }


    @Override
    public void reset(final DateBox dateBox, final boolean abandon) {

      // nothing to do here!

    }

  }

  /**
   * Switches the enabled state of date and time field.
   * 
   * @param enabled
   *          <code>true</code> if both fields should be enabled; <code>false</code> if both fields should be disabled.
   */
  public void setEnabled(final boolean enabled) {

    // The "disabled" style class follows the enabled state on both parts; setTimeEnabled changes
    // only the time field and leaves its style untouched.
    _date.setEnabled(enabled);
    _time.setEnabled(enabled);
    if (enabled) {
      _date.removeStyleName("disabled");
      _time.removeStyleName("disabled");
    } else {
      _date.addStyleName("disabled");
      _time.addStyleName("disabled");
    }
  }


  /**
   * Returns the date component of this timestamp.
   * 
   * @return The widget.
   */
  public DateBox getDateBox() {

    return _date;
  }


  /**
   * Returns the time component of this timestamp.
   * 
   * @return The widget.
   */
  public TimeTextBoxWithPopup getTimeBox() {

    return _time;
  }


  /**
   * Month header for the picker: previous and next buttons around the month label in the first
   * row, and a today button beneath the label.
   */
  private static class TimestampBoxMonthSelector extends MonthSelector {


    private PushButton _backwards;
    private PushButton _forwards;
    private Label _month;
    private PushButton _today;


    public TimestampBoxMonthSelector() {

    }


    @Override
    protected void refresh() {

      // getMonth() counts from 0, so 1 is added to pass 1 to 12; _month is created in setup, so
      // this must not run before it.
      final Date currentMonth = getModel().getCurrentMonth();
      final int month = currentMonth.getMonth() + 1;
      final int year = currentMonth.getYear() + 1900;

      final String formattedMonth = I18nMediator.getMonthShortName(month) + " " + year;
      this._month.setText(formattedMonth);
    }


    @Override
    protected void setup() {

      this._backwards = new PushButton();
      this._backwards.addClickHandler(new ClickHandler() {


        @Override
        public void onClick(final ClickEvent event) {

          addMonths(-1);
        }
      });
      this._backwards.getUpFace().setHTML("&lt;&lt;");
      this._backwards.setStyleName("datePickerPreviousButton"); //$NON-NLS-1$
      this._forwards = new PushButton();
      this._forwards.getUpFace().setHTML("&gt;&gt;");
      this._forwards.setStyleName("datePickerNextButton"); //$NON-NLS-1$
      this._forwards.addClickHandler(new ClickHandler() {


        @Override
        public void onClick(final ClickEvent event) {

          addMonths(1);
        }
      });
      this._month = new Label();
      this._month.setStyleName("datePickerMonth"); //$NON-NLS-1$
      final FlexTable table = new FlexTable();
      table.setStyleName("wIDTH100");
      final CenterPanel centerPanel = new CenterPanel(table);
      centerPanel.setStyleName("datePickerMonthSelector"); //$NON-NLS-1$
      table.setWidget(0, 0, this._backwards);
      table.setWidget(0, 1, this._month);
      table.getFlexCellFormatter().setStyleName(0, 1, "center");
      table.setWidget(0, 2, this._forwards);

      this._today = new PushButton(BASIC_CONST.today());
      this._today.addClickHandler(new ClickHandler() {


        @Override
        public void onClick(final ClickEvent event) {

          // Sets the picker to the current date and time with events fired, as if that day had
          // been clicked.
          getDatePicker().setValue(new Date(), true);
        }
      });
      table.setWidget(1, 1, this._today);
      this._today.addStyleName("cursorPointer");
      table.getFlexCellFormatter().setStyleName(1, 1, "center");

      this.initWidget(centerPanel);
    }


  }


  private static class TimestampBoxDatePicker extends DatePicker {


    public TimestampBoxDatePicker() {

      // Uses the custom month header and the default calendar view; the model only changes the
      // weekday captions.
      super(new TimestampBoxMonthSelector(), new DefaultCalendarView(), new CalendarModel() {


        /**
         * Overridden to use the localized narrow weekday names.
         *
         * @param dayInWeek
         *          a day in the week, with Sunday represented by {@link CalendarUtil#SUNDAY}
         * @return the string by which that day will be represented
         */
        @Override
        public String formatDayOfWeek(final int dayInWeek) {

          return I18nMediator.getDynamicI18nDateTimeFormatInfo().weekdaysNarrow()[dayInWeek];
        }
      });
    }

  }

  /**
   * Non-static because list entries use the outer box's time format and refreshing reads the outer
   * value. The popup lists one day's times at half-hour steps; choosing one copies its plain time
   * text into the box.
   */
  public class TimeTextBoxWithPopup extends AbstractTextBoxWithPopup {


    private ListBox _timeListBox;

    private UpdatePopupCommand _updatePopupCommand;


    public void setUpdatePopupCommand(final UpdatePopupCommand updatePopupCommand) {

      this._updatePopupCommand = updatePopupCommand;
    }


    /**
     * @return returns a {@link UpdatePopupCommand} executed, if popup will be shown or updated.
     */
    public UpdatePopupCommand getUpdatePopupCommand() {

      return this._updatePopupCommand;
    }


    /**
     * Builds the popup with the list of selectable times.
     */
    @Override
    protected void setupPopup(final PopupPanel popup) {

      this._timeListBox = new ListBox();
      this._timeListBox.setMultipleSelect(true);
      this._timeListBox.addStyleName("timeBoxTimeList");
      this._timeListBox.addChangeHandler(new ChangeHandler() {


        @Override
        public void onChange(final ChangeEvent event) {

          onPopupValueChange();
        }
      });
      // Installed unconditionally, so a command set through setUpdatePopupCommand before the popup
      // is built is replaced; this one rebuilds the list for the box's value with no comparison
      // date.
      this._updatePopupCommand = new UpdatePopupCommand() {


        @Override
        public void updatePopup(final Date time) {

          TimeTextBoxWithPopup.this.refreshTimeListValue(time, null);
        }
      };


      final FlowPanel panel = new FlowPanel();
      panel.setStyleName("timePickerPopupPanel");
      panel.add(this._timeListBox);
      refreshTimeListValue(null, null);
      popup.setWidget(panel);
    }


    /**
     * Rebuilds the list for the day of initialDate, or today when it is null, in 30-minute steps
     * from 00:00 until the step leaves that day, so a 24-hour day gives 48 entries. initialDate is
     * selected when it falls on a step, otherwise inserted right after the step before it. A
     * same-day compareDate drops earlier steps and labels later ones with the elapsed time.
     */
    public void refreshTimeListValue(final Date initialDate, final Date compareDate) {

      this._timeListBox.clear();
      final int step = 30;
      Date currentStep;
      if (initialDate != null) {
        currentStep = CalendarUtil.copyDate(initialDate);
      } else {
        currentStep = new Date();
      }

      currentStep.setHours(0);
      currentStep.setMinutes(0);
      currentStep.setSeconds(0);

      // currentDate keeps the midnight object: getNextStepDate returns copies, so reassigning
      // currentStep never moves it, and the loop ends once stepping reaches the next day.
      final Date currentDate = currentStep;
      Date nextStep = getNextStepDate(step, currentStep);
      int index = 0;
      int selectedIndex = -1;
      boolean added;
      while (CalendarUtil.isSameDate(currentStep, currentDate)) {
        final boolean equals = initialDate != null && initialDate.equals(currentStep);

        added = addItemToList(compareDate, currentStep, equals);


        if (equals) {
          selectedIndex = index;

        } else if (initialDate != null && initialDate.after(currentStep) && initialDate.before(nextStep)
            && addItemToList(compareDate, initialDate, true)) {
          // if initial date is between currentSep and nextStep, add initialDate too. This prevents that if
          // Step-Minute is very high, the currentDate will never selected, if it has a value, that is not
          // filtered by the steps.
          if (added) {
            // Forced adding always succeeds, so the insertion happens whenever initialDate lies
            // strictly between two steps. Example: for 10:15, the 10:00 step sits at index 20,
            // 10:15 is inserted at 21 and selected, and the increment below moves index to 22 for
            // 10:30.
            index++;
          }
          selectedIndex = index;

        }

        if (added) {
          index++;
        }

        currentStep = nextStep;
        nextStep = getNextStepDate(step, currentStep);
      }

      if (selectedIndex >= 0) {
        this._timeListBox.setSelectedIndex(selectedIndex);
      }
    }


    /**
     * Each entry shows the time, optionally with a label, and keeps the plain formatted time as
     * its value. With a same-day compareDate, steps at or after it get the elapsed time in
     * brackets and earlier ones are skipped unless forced; the return value tells the caller
     * whether to advance its index.
     */
    private boolean addItemToList(final Date compareDate, final Date currentStep, final boolean forceAdding) {

      final String value = _timeFormat.format(currentStep);
      String item = value;
      boolean add = true;
      if (compareDate != null && CalendarUtil.isSameDate(compareDate, currentStep)) {
        final String diffString = getTimeDiffString(compareDate, currentStep);

        if (diffString != null) {
          item += " (" + diffString + ")";
          add = true;
        } else {
          add = forceAdding;
        }
      }
      if (add) {
        this._timeListBox.addItem(item, value);
        return true;
      } else {
        return false;
      }
    }


    /**
     * Null when start is after end; otherwise the whole minutes between them as days plus either
     * minutes (under an hour) or hours with a truncated decimal fraction; trim removes the leading
     * space left when there is no day part.
     */
    private String getTimeDiffString(final Date start, final Date end) {

      if (start.after(end)) {
        return null;
      }
      final StringBuffer result = new StringBuffer();
      final long startTimeInMinutes = getTimeInMinutes(start);
      final long endTimeInMinutes = getTimeInMinutes(end);
      long minutesDif = endTimeInMinutes - startTimeInMinutes;
      final long dayDiff = minutesDif / (24 * 60);
      if (dayDiff > 0) {
        result.append(dayDiff).append(" ").append(BASIC.days());
      }

      minutesDif = minutesDif % (24 * 60);

      if (Math.abs(minutesDif) < 60) {
        result.append(" ").append(minutesDif).append(" ").append(BASIC.minutes());
      } else {
        result.append(" ");
        if (minutesDif < 0) {
          minutesDif = -minutesDif;
          result.append("-");
        }
        final long hours = minutesDif / 60;
        // The remainder is turned into hundredths of an hour: 90 minutes gives 30*100/60 = 50,
        // written as 1, the decimal character and 5; 100 minutes gives 66, written as 1, the
        // decimal character and 66.
        final long minutes = minutesDif % 60 * 100 / 60;

        result.append(hours);
        if (minutes != 0) {
          if (minutes % 10 == 0) {
            result.append(BASIC.decimalCharacter()).append(minutes / 10);
          } else {
            result.append(BASIC.decimalCharacter()).append(minutes);
          }
        }
        result.append(" ").append(BASIC.hours());

      }

      return result.toString().trim();
    }


    private long getTimeInMinutes(final Date time) {

      // Minutes since the epoch, truncated, so differences ignore seconds within a minute.
      return time.getTime() / (60 * 1000);
    }


    /**
     * Adding to the minute field rolls over into hours and days: 23:30 plus 30 becomes 00:00 the
     * next day, which ends the list loop.
     */
    private Date getNextStepDate(final int stepInMinutes, final Date currentStep) {

      final Date nextStep = CalendarUtil.copyDate(currentStep);
      nextStep.setMinutes(nextStep.getMinutes() + stepInMinutes);

      return nextStep;
    }


    /**
     * Updates the popup, using the {@link #getUpdatePopupCommand()} , if set.
     */
    @Override
    public void updatePopup() {

      if (this._updatePopupCommand != null) {
        // The outer value is null for empty or invalid text, giving today's list with nothing
        // selected; in time mode a blank time reads as the current clock time, which is then
        // inserted and selected. Reading the value also rewrites both text fields.
        this._updatePopupCommand.updatePopup(TimestampBox.this.getValue());
      }
    }


    /**
     * Updates the text-box from the value of the popup-panel.
     */
    @Override
    public void updateTextBox() {

      // With multiple selection on, getSelectedIndex gives the first selected entry; its value is
      // the plain time without the elapsed label, set with events requested.
      final int selectedIndex = this._timeListBox.getSelectedIndex();
      if (selectedIndex >= 0) {
        super.setValue(this._timeListBox.getValue(selectedIndex), true);
      }
    }

  }

  public interface UpdatePopupCommand {


    /**
     * Will be executed, if the popup-panel will be shown or updated.
     *
     * @param date
     *          the current value of the timestamp box
     */
    public void updatePopup(Date date);

  }


  public void setFieldName(@Nonnull final String fieldName) {

    _fieldName = fieldName;

  }


  @Nonnull
  public String getFieldName() {

    return _fieldName;

  }


  @CheckForNull
  private TextBox getDateTextBox() {

    return _date != null ? _date.getTextBox() : null;
  }


  /**
   * These handlers see the raw date text as the text box reports it, before any parsing, range
   * check or combination with the time.
   */
  public void addTextValueChangeHandler(@Nonnull final ValueChangeHandler<String> handler) {

    final TextBox dateTextBox = getDateTextBox();
    if (dateTextBox != null) {
      dateTextBox.addValueChangeHandler(handler);
    }
  }
}
