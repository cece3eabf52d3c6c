package com.daldalia.commons.entity;

/**
 * A file stored by the upload server, as described in its reply.
 */
public class Attachment extends Entity {

	/**
	 * Changing this serialization id makes attachments serialized before the change unreadable.
	 */
	private static final long serialVersionUID = -2499871914373170816L;

	// attachment id
	private int id;

	// owning company
	private int comId;

	// size in bytes
	private int fileSize;

	// file type code
	private int fileType;

	// original file name
	private String fileName;

	// stored path
	private String filePath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getComId() {
		return comId;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * An int holds at most 2147483647, so a size of 2 GiB or more cannot be stored in this field.
	 */
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
