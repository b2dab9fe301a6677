/*
 * Handles taps on the absence form, with the behaviour chosen by the mode given at construction.
 * Mode 0 shows or hides the end-date, protocol and secondary-checkbox fields as the tapped
 * checkbox changes. Mode 1 validates the typed fields, maps the selected AbsenceType to an
 * AbsenceKind and two presence flags, fills a SendAbsenceRequest from the form and the
 * SessionManager user, and asks for confirmation through a yes/no dialog. Any other mode validates
 * an illness form, checks the start-date rule for sickness without a certificate and navigates to
 * the booklet screen with the request serialized as JSON. All state it reads and writes lives in
 * the fragment's binding, and problems appear as layout errors or message dialogs.
 */
package absence;

import androidx.navigation.Navigation;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.navigation.NavController;

import com.almetor.common.R;
import com.almetor.c6.cmn.application.AppController;
import com.almetor.c6.cmn.managers.network.request.absence.SendAbsenceRequest;
import com.almetor.c6.cmn.ui.absence.AbsenceFragment;


import org.threeten.bp.LocalDate;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import enums.DialogType;
import dialogs.AlertDialogs;
import session.SessionManager;
import absence.AbsenceKind;
import types.AbsenceType;
import utils.AppUtils;

/**
 * Keeps no state of its own beyond the fragment whose binding it reads and the mode, which is
 * fixed for the life of the listener.
 */
public final class AbsenceFormClickListener implements View.OnClickListener {
	public final int mode;
	public final AbsenceFragment fragment;

	public AbsenceFormClickListener(AbsenceFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// 0 toggles the certificate fields, 1 asks to send the absence request, others open the booklet with the illness request
		switch(mode) {
			case 0:
				// In mode 0 the tapped view must be a CheckBox, because it is cast without a
				// check.
				if(((CheckBox)view).isChecked()) {
					fragment.binding.endDateLayout.setVisibility(View.VISIBLE);
					fragment.binding.protocolLayout.setVisibility(View.VISIBLE);
					fragment.binding.secondaryCheckBox.setVisibility(View.VISIBLE);
				} else {
					// Unchecking also clears the end date and description text, so values typed
					// before hiding are not read again when the fields reappear.
					fragment.binding.endDateInput.setText(null);
					fragment.binding.endDateLayout.setVisibility(View.GONE);
					fragment.binding.descriptionInput.setText(null);
					fragment.binding.protocolLayout.setVisibility(View.GONE);
					fragment.binding.secondaryCheckBox.setVisibility(View.GONE);
				}
				break;
			case 1:
				try {
					final Editable typeText, startDateText, endDateText, tempEndDateText, startTimeText, endTimeText;
					boolean certificate;
					Date startDate = null, endDate = null, tempEndDate = null, startTimeDate = null, endTimeDate = null;
					Date timeStart = null, timeEnd = null;
					String startTime = null, endTime = null;
					int isTempabsence;
					int isAbsence;
					AbsenceType type;
					boolean validation = true, validDate = true;
					AbsenceKind illnessType = null;
					// Errors from an earlier tap are cleared first, so only the current attempt's
					// problems show.
					fragment.binding.typeLayout.setErrorEnabled(false);
					fragment.binding.startDateLayout.setErrorEnabled(false);
					fragment.binding.endDateLayout.setErrorEnabled(false);
					fragment.binding.protocolLayout.setErrorEnabled(false);
					fragment.binding.tempDateLayout.setErrorEnabled(false);
					fragment.binding.startTimeLayout.setErrorEnabled(false);
					fragment.binding.endTimeLayout.setErrorEnabled(false);
					// -1 marks flags not yet chosen; they stay -1, and illnessType stays null,
					// when the type matches none of the mapping branches below.
					isTempabsence = -1;
					isAbsence = -1;
					typeText = fragment.binding.absenceTypeInput.getEditableText();
					startDateText = fragment.binding.startDateInput.getText();
					endDateText = fragment.binding.endDateInput.getText();
					tempEndDateText = fragment.binding.untilDateInput.getText();
					startTimeText = fragment.binding.startTimeInput.getText();
					endTimeText = fragment.binding.endTimeInput.getText();
					certificate = fragment.binding.secondaryCheckBox.isChecked();
					// An empty or missing type text leaves type null, which fails validation
					// below.
					type = typeText != null && !typeText.toString().isEmpty() ? AbsenceType.fromValue(typeText.toString()) : null;
					if(startDateText != null && !startDateText.toString().isEmpty()) {
						final String dateString;
						dateString = startDateText.toString();
						final DateFormat sdf;
						sdf = AppUtils.getDateFormat();
						// An unreadable date text makes parse throw ParseException, which skips
						// everything after it and ends in the catch at the bottom with a generic
						// error dialog.
						startDate = sdf.parse(dateString);
					}
					if(endDateText != null && !endDateText.toString().isEmpty()) {
						final String dateString;
						dateString = endDateText.toString();
						final DateFormat sdf = AppUtils.getDateFormat();
						endDate = sdf.parse(dateString);
					}
					if(tempEndDateText != null && !tempEndDateText.toString().isEmpty()) {
						final String dateString;
						dateString = tempEndDateText.toString();
						final DateFormat sdf;
						sdf = AppUtils.getDateFormat();
						tempEndDate = sdf.parse(dateString);
					}
					if(startTimeText != null && !startTimeText.toString().isEmpty()) {
						startTime = startTimeText.toString();
						final DateFormat sdf = AppUtils.getTimeFormat();
						// The times are parsed here only to check that they can be read; the
						// strings are parsed again later with the fragment's own time format to
						// build the timestamps.
						startTimeDate = sdf.parse(startTime);
					}
					if(endTimeText != null && !endTimeText.toString().isEmpty()) {
						endTime = endTimeText.toString();
						final java.text.DateFormat sdf;
						sdf = AppUtils.getTimeFormat();
						endTimeDate = sdf.parse(endTime);
					}
					// Each check below runs even after an earlier one fails, so all missing fields
					// are flagged in one pass.
					if(type == null) {
						fragment.binding.typeLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
						validation = false;
					}
					// A temporary absence needs its single day and both times; the start and end
					// date fields are not required for it.
					if(type == AbsenceType.ASSENZA_TEMPORANEA) {
						if(tempEndDate == null) {
							fragment.binding.tempDateLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
							validation = false;
						}
						if(startTimeDate == null) {
							fragment.binding.startTimeLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
							validation = false;
						}
						if(endTimeDate == null) {
							fragment.binding.endTimeLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
							validation = false;
						}
					} else if(type == AbsenceType.TERAPIA_SALVAVITA
									  || type == AbsenceType.ASSENZA_CAUSA_SERVIZIO_CON_CERTIFICATO
									  || type == AbsenceType.INVALIDITA_RICONOSCIUTA) {
						if(startDate == null) {
							fragment.binding.startDateLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
							validation = false;
						}
						if(endDate == null) {
							fragment.binding.endDateLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
							validation = false;
						}
					} else {
						// The remaining types need only a start date and become a one-day absence,
						// with the end set to the start.
						if(startDate == null) {
							fragment.binding.startDateLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
							validation = false;
						} else {
							endDate = startDate;
						}
					}
					if(validation) {
						// The null checks matter for the temporary absence, whose start and end
						// dates can still be unset here; for it this order check is skipped and
						// its two times are compared later instead.
						if(startDate != null && endDate != null && endDate.before(startDate)) {
							fragment.binding.endDateLayout.setError(fragment.getString(R.string.fragment_absence_error_date_start));
							AlertDialogs.createMessageDialog(fragment.requireContext(), fragment.getString(R.string.global_txt_dialog_title), fragment.getString(R.string.fragment_absence_error_date_end), fragment.getString(R.string.global_txt_dialog_action_button), fragment).show();
						} else {
							final SendAbsenceRequest request = new SendAbsenceRequest();
							if(type == AbsenceType.TERAPIA_SALVAVITA) {
								illnessType = AbsenceKind.TERAPIA_SALVAVITA;
								isTempabsence = 0;
								isAbsence = 1;
							} else if(type == AbsenceType.ASSENZA_CAUSA_SERVIZIO_CON_CERTIFICATO) {
								isTempabsence = 0;
								isAbsence = 1;
								illnessType = AbsenceKind.ASSENZA_CAUSA_SERVIZIO_CON_CERTIFICATO;
							} else if(type == AbsenceType.INVALIDITA_RICONOSCIUTA) {
								illnessType = AbsenceKind.INVALIDITA_RICONOSCIUTA;
								isTempabsence = 0;
								isAbsence = 1;
							} else if(type == AbsenceType.RICOVERO) {
								illnessType = AbsenceKind.RICOVERO;
								isTempabsence = 0;
								isAbsence = 1;
							} else if(type == AbsenceType.DAY_HOSPITAL) {
								illnessType = AbsenceKind.DAYHOSPITAL_SENZA_CERTIFICATO;
								isTempabsence = 0;
								isAbsence = 1;
							} else if(type == AbsenceType.DIMISSIONE_RICOVERO) {
								illnessType = AbsenceKind.DIMISSIONE_RICOVERO;
								isTempabsence = 0;
								isAbsence = 1;
							} else if(type == AbsenceType.ASSENZA_TEMPORANEA) {
								illnessType = AbsenceKind.ASSENZA_TEMPORANEA;
								// The allowed-date result is acted on only after the time check,
								// so a bad time order is reported before a disallowed day.
								validDate = AppUtils.isDateAllowed(tempEndDate);
								timeStart = new Date();
								timeEnd = new Date();
								// Validation above already required tempEndDate for this type.
								Objects.requireNonNull(tempEndDate);
								// Start and end are the chosen day plus the entered times of day
								final Date startTimeOfDay = fragment.timeFormat.parse(startTime);
								Objects.requireNonNull(startTimeOfDay);
								// Each timestamp adds the day's milliseconds, the parsed time's
								// milliseconds and a fixed 3,600,000 ms (one hour); start and end
								// get the same day and the same offset, so their order depends
								// only on the two entered times.
								timeStart.setTime(tempEndDate.getTime() + startTimeOfDay.getTime() + (60 * 60 * 1000));
								final Date endTimeOfDay = fragment.timeFormat.parse(endTime);
								Objects.requireNonNull(endTimeOfDay);
								timeEnd.setTime(tempEndDate.getTime() + endTimeOfDay.getTime() + (60 * 60 * 1000));
								final Context context;
								// The application context is read while holding the AppController
								// class lock.
								synchronized(AppController.class) {
									context = AppController.instance;
								}
								// When the end is not after the start, equal times included, the
								// error text is chosen; otherwise the button label is used to mean
								// no error, which the next line compares against.
								final String timeMessage = !timeEnd.after(timeStart)
										? context.getString(R.string.fragment_absence_error_time_start_less)
										: context.getString(R.string.global_txt_dialog_action_button);
								if(!timeMessage.equals(fragment.getResources().getString(R.string.global_txt_dialog_action_button))) {
									AlertDialogs.createMessageDialog(fragment.requireContext(), fragment.getString(R.string.global_txt_dialog_title), timeMessage, fragment.getString(R.string.global_txt_dialog_action_button), fragment).show();
									// Returning here sends nothing and leaves the form as it is.
									return;
								}
								// A temporary absence is sent with both dates set to its single
								// day and with the presence flags inverted from the other types.
								isTempabsence = 1;
								isAbsence = 0;
								startDate = tempEndDate;
								endDate = tempEndDate;
							}
							// Only the temporary-absence branch sets validDate, so only that type
							// can fail here.
							if(!validDate) {
								AlertDialogs.createMessageDialog(fragment.requireContext(), fragment.getString(R.string.global_txt_dialog_title), fragment.getResources().getString(R.string.absence_date_time_error), fragment.getString(R.string.global_txt_dialog_action_button), fragment).show();
							} else {
								request.setSid(SessionManager.getInstance().user.getIdSession());
								request.setIllnessType(illnessType);
								request.setDateStart(startDate);
								request.setDateEnd(endDate);
								request.setIsAbsence(isAbsence);
								request.setIsTempAbsence(isTempabsence);
								// Time fields are set only for the temporary absence; other
								// requests leave them unset.
								if(timeStart != null) {
									request.setTimeStart(timeStart);
									request.setTimeEnd(timeEnd);
								}
								request.setName(SessionManager.getInstance().user.getName());
								request.setSurname(SessionManager.getInstance().user.getSurname());
								request.setEmail(SessionManager.getInstance().user.getEmailUtente());
								request.setDbAddress(SessionManager.getInstance().user.getIndirizzoResidenza());
								request.setPhoneNumber(SessionManager.getInstance().user.getPhoneNumber());
								request.setDefaultAddress(1);
								if(type == AbsenceType.TERAPIA_SALVAVITA
										   || type == AbsenceType.ASSENZA_CAUSA_SERVIZIO_CON_CERTIFICATO
										   || type == AbsenceType.INVALIDITA_RICONOSCIUTA
										   || type == AbsenceType.ASSENZA_TEMPORANEA) {
									// The custom parameter comp50 carries 2 when the secondary
									// checkbox is checked and 1 otherwise, and only for these four
									// types.
									request.getCustomParams().put("comp50", String.valueOf(certificate ? 2 : 1));
								}
								// Nothing is sent from this method: the filled request is handed
								// to the confirmation callback of the yes/no dialog.
								AlertDialogs.createDialog(fragment.requireContext(), DialogType.YES_NO, fragment.getString(R.string.global_txt_dialog_title), fragment.getString(R.string.absence_send_request), null, new AbsenceConfirmCallback(26, fragment, request)).show();
							}
						}
					}
				} catch(final ParseException e) {
					e.printStackTrace();
					// The same string serves as both the title and the message.
					AlertDialogs.createMessageDialog(fragment.requireContext(), fragment.getString(R.string.global_txt_date_response_error), fragment.getString(R.string.global_txt_date_response_error), fragment.getString(R.string.global_txt_dialog_action_button), fragment).show();
				}
				break;
			default:
				try {
					final Editable typeText;
					typeText = fragment.binding.absenceTypeInput.getText();
					final Editable startDateText;
					startDateText = fragment.binding.startDateInput.getText();
					final Editable endDateText;
					endDateText = fragment.binding.endDateInput.getText();
					final Editable protocolText;
					protocolText = fragment.binding.descriptionInput.getText();
					final boolean isCertificate;
					// sickLeaveCheckBox decides whether an end date and a protocol are required;
					// secondaryCheckBox only feeds comp50.
					isCertificate = fragment.binding.sickLeaveCheckBox.isChecked();
					final boolean certificate;
					certificate = fragment.binding.secondaryCheckBox.isChecked();
					boolean validation = true;
					fragment.binding.typeLayout.setErrorEnabled(false);
					fragment.binding.startDateLayout.setErrorEnabled(false);
					fragment.binding.endDateLayout.setErrorEnabled(false);
					fragment.binding.protocolLayout.setErrorEnabled(false);
					Date startDate = null, endDate = null;
					String protocol = null;
					// canSend stays 1 unless the start-date rule for sickness without a
					// certificate fails.
					int canSend = 1;
					AbsenceKind illnessType = null;
					AbsenceType type;
					type = null;
					if(typeText != null && !typeText.toString().isEmpty()) {
						type = AbsenceType.fromValue(typeText.toString());
					}
					if(startDateText != null && !startDateText.toString().isEmpty()) {
						final String dateString;
						dateString = startDateText.toString();
						final java.text.DateFormat sdf;
						sdf = AppUtils.getDateFormat();
						startDate = sdf.parse(dateString);
					}
					if(endDateText != null && !endDateText.toString().isEmpty()) {
						final String dateString;
						dateString = endDateText.toString();
						final DateFormat sdf = AppUtils.getDateFormat();
						endDate = sdf.parse(dateString);
					}
					if(protocolText != null && !protocolText.toString().isEmpty()) {
						protocol = protocolText.toString();
					}
					if(type == null) {
						fragment.binding.typeLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
						validation = false;
					}
					if(startDate == null) {
						fragment.binding.startDateLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
						validation = false;
					}
					// The end date is kept only with a certificate or when the type is POSTRICOVERO;
					// otherwise it is forced to the start date.
					if(!isCertificate && type != AbsenceType.POSTRICOVERO) {
						endDate = startDate;
					} else if(endDate == null) {
						fragment.binding.endDateLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
						validation = false;
					}
					// With a certificate the protocol text is required; TextUtils.isEmpty treats a
					// null protocol as empty.
					if(isCertificate && TextUtils.isEmpty(protocol)) {
						fragment.binding.protocolLayout.setError(fragment.getString(R.string.fragment_absence_filter_txt_error_data_massiva));
						validation = false;
					}
					if(validation) {
						// Validation ensures endDate is set (the start date itself when no end is
						// kept), so this comparison is reached only with both dates.
						if(endDate.before(startDate)) {
							fragment.binding.endDateLayout.setError(fragment.getString(R.string.fragment_absence_error_date_start));
							AlertDialogs.createMessageDialog(fragment.requireContext(), fragment.getString(R.string.global_txt_dialog_title), fragment.getString(R.string.fragment_absence_error_date_end), fragment.getString(R.string.global_txt_dialog_action_button), fragment).show();
						} else {
							// Only MALATTIA and POSTRICOVERO set illnessType; any other type is
							// sent with it null.
							if(type == AbsenceType.MALATTIA) {
								if(isCertificate) {
									illnessType = AbsenceKind.MALATTIA_CON_CERTIFICATO;
								} else {
									illnessType = AbsenceKind.MALATTIA_SENZA_CERTIFICATO;
									// Without a certificate the start date must be today or tomorrow
									final LocalDate today;
									today = LocalDate.now();
									final LocalDate nextDay;
									nextDay = today.plusDays(1);
									final java.sql.Date date;
									// The deprecated getters give years since 1900 and zero-based
									// months, hence the +1900 and +1; a month getter result of 0
									// becomes month 1 in LocalDate.
									date = new java.sql.Date(startDate.getTime());
									@SuppressWarnings("deprecation") final LocalDate dateStart;
									dateStart = LocalDate.of(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
									// Example: with today as day D, a start on D or D+1 gives 1,
									// while a start on D-1 or D+2 gives 0.
									canSend = !dateStart.isBefore(today) && !dateStart.isAfter(nextDay) ? 1 : 0;
								}
							} else if(type == AbsenceType.POSTRICOVERO) {
								illnessType = AbsenceKind.POSTRICOVERO;
							}
							if(canSend == 1) {
								final SendAbsenceRequest request;
								request = new SendAbsenceRequest();
								request.setSid(SessionManager.getInstance().user.getIdSession());
								request.setIllnessType(illnessType);
								request.setDateStart(startDate);
								request.setDateEnd(endDate);
								request.setProtocol(protocol);
								// This path always sends a full-day absence: isAbsence 1,
								// isTempAbsence 0 and no times.
								request.setIsAbsence(1);
								request.setIsTempAbsence(0);
								request.setName(SessionManager.getInstance().user.getName());
								request.setSurname(SessionManager.getInstance().user.getSurname());
								request.setEmail(SessionManager.getInstance().user.getEmailUtente());
								request.setDbAddress(SessionManager.getInstance().user.getIndirizzoResidenza());
								request.setPhoneNumber(SessionManager.getInstance().user.getPhoneNumber());
								if(illnessType == AbsenceKind.MALATTIA_CON_CERTIFICATO) {
									request.getCustomParams().put("comp50", String.valueOf(certificate ? 2 : 1));
								}
								final NavController action;
								action = Navigation.findNavController(fragment.requireView());
								final String absenceRequest;
								// The request reaches the booklet screen as a JSON string argument
								// rather than as an object.
								absenceRequest = AppUtils.getGson().toJson(request);
								final HashMap<String, Object> arguments;
								arguments = new HashMap<>();
								// A null JSON result stops here with an IllegalArgumentException,
								// which the ParseException catch does not handle.
								if(absenceRequest == null) {
									throw new IllegalArgumentException("Argument \"absenceRequest\" is marked as non-null but was passed a null value.");
								}
								arguments.put("absenceRequest", absenceRequest);
								final Bundle bundle;
								bundle = new Bundle();
								if(arguments.containsKey("absenceRequest")) {
									bundle.putString("absenceRequest", (String) arguments.get("absenceRequest"));
								}
								action.navigate(R.id.action_absenceFormFragment_to_absenceBookletFragment, bundle, null);
							} else {
								// A rejected start date marks the start field and explains the
								// allowed range in a dialog; no navigation happens.
								fragment.binding.startDateLayout.setError(fragment.getString(R.string.fragment_absence_error_date_start));
								final String message;
								message = fragment.getResources().getString(R.string.absence_txt_dialog_message_test_date_start);
								AlertDialogs.createMessageDialog(fragment.requireContext(), fragment.getString(R.string.global_txt_dialog_title), message, fragment.getString(R.string.global_txt_dialog_action_button), fragment).show();
							}
						}
					}
				} catch(final ParseException e) {
					e.printStackTrace();
					AlertDialogs.createMessageDialog(fragment.requireContext(), fragment.getString(R.string.global_txt_date_response_error), fragment.getString(R.string.global_txt_date_response_error), fragment.getString(R.string.global_txt_dialog_action_button), fragment).show();
				}
		}
	}
}
