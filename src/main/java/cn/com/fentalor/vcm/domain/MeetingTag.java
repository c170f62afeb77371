package cn.com.fentalor.vcm.domain;

/**
 * Tag of the meeting a recording belongs to, as Video.meetingTag. The library reads none of its members.
 */
public class MeetingTag {
}
