/*
 * Describes a stored image record, its owner and kind, and the settings for a text watermark on
 * it. The class only carries values through getters and setters and draws nothing itself, so the
 * watermark flags and offsets take effect only where other code reads them.
 */
package com.daldalia.commons.entity;

public class Image extends Entity 	{
		private static final long serialVersionUID	=	1611266036713021616L;	
		
		/**
		 * Named int codes 1 to 9, one per image kind; this class never reads these public
		 * constants, and a new kind needs a value not yet used.
		 */
		public static final	int	LOGO	=	1;					
		public static final	int	FACE	=	2;					
		public static final	int	PRODUCT	=	3;				
		public static final	int	MENU	=	4;					
		public static final	int	BANNER	=	5;				
		public static final	int	HEAD	=	6;				
		public static final	int	FCK_PRODUCT	=	7;			
		public static final	int	CN_SYS_LOGO	=	8;								
		public static final	int	LICENSE	=	9;
			
		/**
		 * imgId and comId default to 0 when unset, which cannot be told apart from a real id of 0
		 * here.
		 */
		private	int			imgId;					
		private	int			comId;					
		private	String		imgName;				
		private	String		imgPath;				
		/**
		 * Size is an int with no unit stated and no range check on set.
		 */
		private	int			imgSize;				
		private	int			imgType;				
		/**
		 * Scale is kept as a string, so any parsing into numbers happens outside this class.
		 */
		private	String		imgScale;				
		private	int			state;					
		private	String		createTime;				
		private	String		memberId;				
		private	String		proName;				
		//金牌水印相关属性
		private String		watermarkText;						//水印文字
		private String		watermarkTextColor;					//水印文字颜色
		/**
		 * The boolean watermark settings default to false, so a new Image has no watermark, left
		 * placement and no text option until they are set.
		 */
		private boolean		watermark;							//true代表有水印，false代表无水印
		private boolean 	watermarkRight;						//true代表水印在右正，false代表水印在左边
		private boolean		textOption;							//是否选择水印文字(true选用，false不选用)
		private int			textFontSize;						//水印文字大小
		/**
		 * The offsets and the font size are unchecked ints, so negative values are accepted.
		 */
		private int			textX;								//水印左右位置调整
		private int			textY;								//水印上下位置调整

		public int getImgId() {
			return imgId;
		}
		public void setImgId(int imgId) {
			this.imgId = imgId;
		}
		public int getComId() {
			return comId;
		}
		public void setComId(int comId) {
			this.comId = comId;
		}
		public String getImgName() {
			return imgName;
		}
		public void setImgName(String imgName) {
			this.imgName = imgName;
		}
		public String getImgPath() {
			return imgPath;
		}
		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}
		public int getImgSize() {
			return imgSize;
		}
		public void setImgSize(int imgSize) {
			this.imgSize = imgSize;
		}
		public int getImgType() {
			return imgType;
		}
		public void setImgType(int imgType) {
			this.imgType = imgType;
		}
		public String getImgScale() {
			return imgScale;
		}
		public void setImgScale(String imgScale) {
			this.imgScale = imgScale;
		}
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getWatermarkText() {
			return watermarkText;
		}
		public void setWatermarkText(String watermarkText) {
			this.watermarkText = watermarkText;
		}
		public String getWatermarkTextColor() {
			return watermarkTextColor;
		}
		public void setWatermarkTextColor(String watermarkTextColor) {
			this.watermarkTextColor = watermarkTextColor;
		}
		public boolean isWatermark() {
			return watermark;
		}
		public void setWatermark(boolean watermark) {
			this.watermark = watermark;
		}
		public boolean isWatermarkRight() {
			return watermarkRight;
		}
		public void setWatermarkRight(boolean watermarkRight) {
			this.watermarkRight = watermarkRight;
		}
		public boolean isTextOption() {
			return textOption;
		}
		public void setTextOption(boolean textOption) {
			this.textOption = textOption;
		}
		public int getTextFontSize() {
			return textFontSize;
		}
		public void setTextFontSize(int textFontSize) {
			this.textFontSize = textFontSize;
		}
		public int getTextX() {
			return textX;
		}
		public void setTextX(int textX) {
			this.textX = textX;
		}
		public int getTextY() {
			return textY;
		}
		public void setTextY(int textY) {
			this.textY = textY;
		}
		public String getMemberId() {
			return memberId;
		}
		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}
		/**
		 * memberId and proName are independent of comId, and nothing here keeps them consistent.
		 */
		public String getProName() {
			return proName;
		}
		public void setProName(String proName) {
			this.proName = proName;
		}
		
		
}
