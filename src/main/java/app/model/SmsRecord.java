package app.model;

/**
 * Record stored under the "sms" key; the code only loads it.
 */
public class SmsRecord {
} // class SmsRecord
