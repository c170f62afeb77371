/*
 * Pairs a name with record and stream counts, returned as a list by queryRecordAndLivePorts; the
 * counts are Strings, so any arithmetic needs parsing first.
 */
package cn.com.fentalor.vcm.domain;

public class RecordAndLivePorts {

	private String name;
	private String recordCount;
	private String streamCount;

	public String getName() {
		return name;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public String getStreamCount() {
		return streamCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	public void setStreamCount(String streamCount) {
		this.streamCount = streamCount;
	}	
}
