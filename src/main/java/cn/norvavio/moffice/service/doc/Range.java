/*
 * Declares the calls a document range object accepts: reading and changing its bounds, text and
 * formatting, inserting content, sorting and counting, and fetching related objects. It extends
 * IInterface, so an implementation also supplies asBinder, and every method declares
 * RemoteException, so callers must handle a failed call on each access, including on objects
 * returned by earlier calls. Many getters return further objects, several of them Range again, so
 * a caller typically walks from one returned object to the next, one call at a time. Some returned
 * types, such as ProofreadingErrors, Revisions and ReadabilityStatistics, declare no methods of
 * their own.
 */
package cn.norvavio.moffice.service.doc;

import android.os.IInterface;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

 public interface Range extends IInterface {
	Application getApplication() throws RemoteException;

	Characters getCharacters() throws RemoteException;

	WdCharacterCase getCase() throws RemoteException;

	/**
	 * Frames comes from the model subpackage, which is not imported, so it is written fully
	 * qualified; FormFields, Table, Footnotes and Cells below are handled the same way.
	 */
	cn.norvavio.moffice.service.doc.model.Frames getFrames() throws RemoteException;

	Paragraphs getParagraphs() throws RemoteException;

	/**
	 * The text comes back wrapped in a Variant, while getTextString and getTextContent declare a
	 * plain String; likewise setText takes a Variant but insertText, insertBefore and insertAfter
	 * take a String.
	 */
	Variant getText() throws RemoteException;

	WdCharacterWidth getCharacterWidth() throws RemoteException;

	cn.norvavio.moffice.service.doc.model.FormFields getFormFields() throws RemoteException;

	boolean isEnabled() throws RemoteException;

	Font getFont() throws RemoteException;

	ParagraphFormat getParagraphFormat() throws RemoteException;

	Shading getShading() throws RemoteException;

	/**
	 * The start is returned as an int, while getEnd, setStart, setEnd, setRange and setLocation
	 * all use long, so a caller mixing them widens the start, and a start outside the int range
	 * cannot be returned by this getter.
	 */
	int getStart() throws RemoteException;

	boolean isCollapsed() throws RemoteException;

	PageSetup getPageSetup() throws RemoteException;

	/**
	 * Returns another Range; each call on the result can throw RemoteException on its own,
	 * separately from this object.
	 */
	Range getDuplicate() throws RemoteException;

	Borders getBorders() throws RemoteException;

	WdEmphasisMark getEmphasisMark() throws RemoteException;

	long getEnd() throws RemoteException;

	ListFormat getListFormat() throws RemoteException;

	ListParagraphs getListParagraphs() throws RemoteException;

	/**
	 * Variant is the only import from outside android.os; getDefault, getFormatted,
	 * getHyperlinkText, getPageNumber and getHtml also return it, so callers unwrap each result
	 * themselves.
	 */
	Variant getValue() throws RemoteException;

	Style getStyle() throws RemoteException;

	RevisionsView getRevisionsView() throws RemoteException;

	/**
	 * The position is a float, matching setPosition, unlike the integer types used for start and
	 * end.
	 */
	float getPosition() throws RemoteException;

	Comments getComments() throws RemoteException;

	/**
	 * Takes a unit kind and an int and returns an int, whereas getCountOf and moveBy return long
	 * for the same WdUnits argument.
	 */
	int countUnits(WdUnits paramWdUnits, int paramInt)
			throws RemoteException;

	long getStatistic(WdStatistic paramWdStatistic)
			throws RemoteException;

	long getCountOf(WdUnits paramWdUnits)
			throws RemoteException;

	long moveBy(WdUnits paramWdUnits,
			WdMovementType enumWdMovementType)
			throws RemoteException;

	/**
	 * The arguments are positional: a Variant, a boolean, a Variant, the word type, then nine more
	 * Variants; with this many slots of one type, swapping two Variants still compiles, so callers
	 * must keep the declared order.
	 */
	SpellingSuggestions getSpellingSuggestions(
			Variant paramVariant1, boolean paramBoolean,
			Variant paramVariant2,
			WdSpellingWordType paramWdSpellingWordType,
			Variant paramVariant3, Variant paramVariant4,
			Variant paramVariant5, Variant paramVariant6,
			Variant paramVariant7, Variant paramVariant8,
			Variant paramVariant9, Variant paramVariant10,
			Variant paramVariant11) throws RemoteException;

	/**
	 * Parameters in order: separator, two ints, a float, table format, nine booleans, then the
	 * autofit and default-table behaviours; the nine booleans are told apart only by position, so
	 * a misordered call still compiles.
	 */
	cn.norvavio.moffice.service.doc.model.Table addTable(WdTableFieldSeparator paramWdTableFieldSeparator, int paramInt1, int paramInt2, float paramFloat, WdTableFormat enumWdTableFormat, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, boolean paramBoolean5, boolean paramBoolean6, boolean paramBoolean7, boolean paramBoolean8, boolean paramBoolean9, WdAutoFitBehavior enumWdAutoFitBehavior, WdDefaultTableBehavior enumWdDefaultTableBehavior) throws RemoteException;

	Range getEditors(WdEditorType paramWdEditorType)
			throws RemoteException;

	Range goTo(WdGoToItem paramWdGoToItem)
			throws RemoteException;

	/**
	 * Adds a direction, an int and a String to what goTo takes; both return a Range.
	 */
	Range goToWithDirection(WdGoToItem paramWdGoToItem, WdGoToDirection paramWdGoToDirection, int paramInt, String paramString) throws RemoteException;

	/**
	 * Unlike save, which takes nothing and returns nothing, this takes a String and a WdSaveFormat
	 * and returns a Range.
	 */
	Range saveAs(
			String paramString, WdSaveFormat paramWdSaveFormat)
			throws RemoteException;

	void activate() throws RemoteException;

	void setPosition(float paramFloat) throws RemoteException;

	void setIndent(int paramInt) throws RemoteException;

	/**
	 * Arguments in order: int, boolean, placement, boolean, data type, two Strings; the two
	 * booleans or the two Strings can be swapped without a compile error.
	 */
	void pasteSpecial(int paramInt1, boolean paramBoolean1, WdOLEPlacement enumWdOLEPlacement, boolean paramBoolean2, WdPasteDataType enumWdPasteDataType, String paramString1, String paramString2) throws RemoteException;

	void setEnd(long paramLong) throws RemoteException;

	void setRange(long paramLong1, long paramLong2)
			throws RemoteException;

	void setFontSettings(long paramLong,
			Variant paramVariant, boolean paramBoolean,
			WdFontBi enumWdFontBi) throws RemoteException;

	void setText(Variant paramVariant)
			throws RemoteException;

	/**
	 * The three consecutive booleans are distinguished only by their position between the Variant
	 * and the String.
	 */
	void insertCrossReference(
			Variant paramVariant1, WdReferenceKind paramWdReferenceKind,
			Variant paramVariant2, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3,
			String paramString) throws RemoteException;

	void insertCaption(Variant paramVariant,
			String paramString1, String paramString2,
			WdCaptionPosition paramWdCaptionPosition,
			boolean paramBoolean) throws RemoteException;

	/**
	 * Slots are a Variant, two booleans, then nine Variants from arg4 to arg12; the names carry no
	 * meaning, so the declared order is the only contract.
	 */
	void insertFormula(Variant arg1,
			boolean paramBoolean1, boolean paramBoolean2, Variant arg4,
			Variant arg5, Variant arg6, Variant arg7,
			Variant arg8, Variant arg9, Variant arg10,
			Variant arg11, Variant arg12)
			throws RemoteException;

	void insertDateTime(Variant paramVariant,
			boolean paramBoolean1, boolean paramBoolean2,
			WdDateLanguage paramWdDateLanguage,
			WdCalendarTypeBi paramWdCalendarTypeBi) throws RemoteException;

	void insertBreak(WdBreakType paramWdBreakType)
			throws RemoteException;

	void setCase(WdCharacterCase paramWdCharacterCase)
			throws RemoteException;

	void collapseTo(
			WdCollapseDirection paramWdCollapseDirection)
			throws RemoteException;

	void setHighlightColor(WdColorIndex paramWdColorIndex)
			throws RemoteException;

	void setEmphasisMark(WdEmphasisMark paramWdEmphasisMark)
			throws RemoteException;

	void enclose(
			WdEnclosureType paramWdEnclosureType,
			WdEnclosureType paramWdEnclosureType2,
			String paramString)
			throws RemoteException;

	void setHorizontalInVertical(WdHorizontalInVerticalType paramWdHorizontalInVerticalType) throws RemoteException;

	void setKana(WdKana paramWdKana)
			throws RemoteException;

	void setLanguage(WdLanguageID paramWdLanguageID)
			throws RemoteException;

	void convertMultipleWords(WdMultipleWordConversionsMode paramWdMultipleWordConversionsMode, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, String paramString) throws RemoteException;

	void recover(WdRecoveryType paramWdRecoveryType)
			throws RemoteException;

	void relocate(WdRelocate paramWdRelocate)
			throws RemoteException;

	/**
	 * Six booleans sit between the sort order and the language, separated only by position.
	 */
	void sortParagraphs(WdSortFieldType paramWdSortFieldType,
			WdSortOrder paramWdSortOrder, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3,
			boolean paramBoolean4, boolean paramBoolean5,
			boolean paramBoolean6, WdLanguageID paramWdLanguageID)
			throws RemoteException;

	void convertChineseScript(WdTCSCConverterDirection paramWdTCSCConverterDirection,boolean paramBoolean) throws RemoteException;

	/**
	 * Mixes slot types as: format, Variant, boolean, Variant, two Strings, four Variants, String,
	 * two ints, boolean; a caller must match this order exactly, since the same-typed neighbours
	 * are interchangeable to the compiler.
	 */
	void applyTableFormat(WdTableFormat paramWdTableFormat, Variant arg2, boolean paramBoolean1, Variant arg4, String paramString1, String paramString2, Variant arg7, Variant arg8, Variant arg9, Variant arg10, String paramString3, int paramInt1, int paramInt2, boolean paramBoolean2) throws RemoteException;

	void setOrientation(WdTextOrientation paramWdTextOrientation)
			throws RemoteException;

	void setTwoLinesInOne(WdTwoLinesInOneType paramWdTwoLinesInOneType)
			throws RemoteException;

	void setUnderline(WdUnderline paramWdUnderline)
			throws RemoteException;

	void setComments(Comments paramComments)
			throws RemoteException;

	/**
	 * Takes a ParagraphStyle although getStyle returns Style; getParagraphStyle is the getter
	 * whose type matches this setter.
	 */
	void setStyle(ParagraphStyle paramParagraphStyle)
			throws RemoteException;

	void insertText(String paramString)
			throws RemoteException;

	void insertFile(String paramString,
			Variant paramVariant) throws RemoteException;

	/**
	 * Ordered as String, format, boolean, optimize target, boolean, item, two booleans, bookmark
	 * mode, three booleans, Variant: seven booleans in all, told apart only by position.
	 */
	void exportAsFixedFormat(String paramString,
			WdExportFormat paramWdExportFormat,
			boolean paramBoolean1, WdExportOptimizeFor paramWdExportOptimizeFor, boolean paramBoolean2,
			WdExportItem paramWdExportItem, boolean paramBoolean3, boolean paramBoolean4, WdExportCreateBookmarks paramWdExportCreateBookmarks, boolean paramBoolean5, boolean paramBoolean6, boolean paramBoolean7, Variant paramVariant) throws RemoteException;

	void setPhoneticGuide(String paramString,
			WdPhoneticGuideAlignmentType enumWdPhoneticGuideAlignmentType,
			long paramLong)
			throws RemoteException;

	/**
	 * The second argument is another Range, which can throw RemoteException like this one; three
	 * positional booleans follow it.
	 */
	void insertRangeFrom(
			String paramString, Range paramRange,
			boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
					throws RemoteException;

	void insertAutoText(String paramString,
			boolean paramBoolean) throws RemoteException;

	void setEnabled(boolean paramBoolean)
			throws RemoteException;

	/**
	 * The three key groups each have a field type followed by a sort order; a boolean and an int
	 * come before the first, an int before and a boolean after the second, two ints before the
	 * third, and six booleans plus a language close the list.
	 */
	void sortWithKeys(boolean paramBoolean1, int paramInt1,
			WdSortFieldType paramWdSortFieldType,
			WdSortOrder paramWdSortOrder, int paramInt2,
			WdSortFieldType paramWdSortFieldType2,
			WdSortOrder paramWdSortOrder2, boolean paramBoolean2,
			int paramInt3, int paramInt4,
			WdSortFieldType paramWdSortFieldType3,
			WdSortOrder paramWdSortOrder3, boolean paramBoolean3,
			boolean paramBoolean4, boolean paramBoolean5,
			boolean paramBoolean6, boolean paramBoolean7,
			boolean paramBoolean8, WdLanguageID paramWdLanguageID)
					throws RemoteException;

	void setOptions(boolean paramBoolean1, boolean paramBoolean2,
			boolean paramBoolean3) throws RemoteException;

	/**
	 * isInside, contains and isEqualTo each take another Range and return a boolean; their
	 * signatures are identical, so the compiler cannot catch a call to the wrong one.
	 */
	boolean isInside(
			Range paramRange) throws RemoteException;

	Range getNextRange() throws RemoteException;

	boolean isValid() throws RemoteException;

	Columns getColumns() throws RemoteException;

	WdTextOrientation getOrientation() throws RemoteException;

	Lists getLists()
			throws RemoteException;

	ParagraphStyle getParagraphStyle() throws RemoteException;

	Headers getHeaders()
			throws RemoteException;

	Variant getDefault()
			throws RemoteException;

	Range getPrevious()
			throws RemoteException;

	Shapes getShapes()
			throws RemoteException;

	/**
	 * getLength and getSpecialLength return long, like getEnd, while getCount and getIndex return
	 * int.
	 */
	long getLength() throws RemoteException;

	/**
	 * ReadabilityStatistics, like the Revisions from getRevisionsList, declares no methods of its
	 * own, so the result is usable only through asBinder.
	 */
	ReadabilityStatistics getReadability()
			throws RemoteException;

	Revisions getRevisionsList()
			throws RemoteException;

	cn.norvavio.moffice.service.doc.model.Footnotes getFootnotes() throws RemoteException;

	Template getTemplate() throws RemoteException;

	Settings getSettings()
			throws RemoteException;

	Window getWindow()
			throws RemoteException;

	Document getDocument()
			throws RemoteException;

	Panes getPanes()
			throws RemoteException;

	boolean isOpen() throws RemoteException;

	boolean isSaved() throws RemoteException;

	/**
	 * getProofreading and getSpelling both return ProofreadingErrors, which declares nothing
	 * beyond asBinder, so a caller gets only a binder to pass on.
	 */
	ProofreadingErrors getProofreading() throws RemoteException;

	long getWordCount() throws RemoteException;

	long getCharCount() throws RemoteException;

	WdStoryType getStoryType()
			throws RemoteException;

	Variant getHyperlinkText()
			throws RemoteException;

	Bookmarks getBookmarks()
			throws RemoteException;

	Fields getFieldsList()
			throws RemoteException;

	Range getParent() throws RemoteException;

	Filters getFilters()
			throws RemoteException;

	Captions getCaptions()
			throws RemoteException;

	boolean isInTable() throws RemoteException;

	ProofreadingErrors getSpelling()
			throws RemoteException;

	WdColorIndex getHighlight() throws RemoteException;

	WdHorizontalInVerticalType getHorizontalInVertical() throws RemoteException;

	BorderLines getBorderLines()
			throws RemoteException;

	Frame getFrame()
			throws RemoteException;

	String getTextString() throws RemoteException;

	Variant getFormatted()
			throws RemoteException;

	InlineShapes getInlineShapes()
			throws RemoteException;

	boolean isHidden() throws RemoteException;

	boolean isFormatted() throws RemoteException;

	boolean isRTL() throws RemoteException;

	WdKana getKana() throws RemoteException;

	boolean isLocked() throws RemoteException;

	WdLanguageID getLanguage() throws RemoteException;

	WdLanguageID getLanguageNoProof() throws RemoteException;

	WdLanguageID getLanguageAsian() throws RemoteException;

	Tabs getTabs()
			throws RemoteException;

	TableOfContents getTableOfContents()
			throws RemoteException;

	Variant getPageNumber()
			throws RemoteException;

	Anchor getAnchor()
			throws RemoteException;

	int getCount() throws RemoteException;

	/**
	 * countMatches, countMatchesIgnoring, replaceCount, findIndex, countSentences and countIndex
	 * all take a String and a Variant and return an int, so using one in place of another compiles
	 * silently.
	 */
	int countMatches(String paramString,
			Variant paramVariant) throws RemoteException;

	/**
	 * extend, moveTo and delete take a unit and an int and return long; moveCountOf takes the same
	 * pair but returns int, and getRangeByUnit and expandUnit return a Range.
	 */
	long extend(WdUnits paramWdUnits, int paramInt) throws RemoteException;

	Range goToNext(
			WdGoToItem paramWdGoToItem) throws RemoteException;

	void setStart(
			long paramLong) throws RemoteException;

	/**
	 * setLocation and setRange share the signature of two longs, so the same pair of values can be
	 * passed to either.
	 */
	void setLocation(long paramLong1, long paramLong2)
			throws RemoteException;

	void setLanguageNoProof(
			WdLanguageID paramWdLanguageID) throws RemoteException;

	void insertAfter(String paramString)
			throws RemoteException;

	void setVisible(boolean paramBoolean)
			throws RemoteException;

	boolean isEqualTo(
			Range paramRange) throws RemoteException;

	Sections getSections()
			throws RemoteException;

	Rows getRows()
			throws RemoteException;

	/**
	 * getCells and getCellsFlat both return the model Cells type.
	 */
	cn.norvavio.moffice.service.doc.model.Cells getCells()
			throws RemoteException;

	Variant getHtml()
			throws RemoteException;

	String getTextContent() throws RemoteException;

	StoryRanges getStoryRanges()
			throws RemoteException;

	long getSpecialLength() throws RemoteException;

	cn.norvavio.moffice.service.doc.model.Cells getCellsFlat()
			throws RemoteException;

	WdTwoLinesInOneType getTwoLinesInOne() throws RemoteException;

	WdUnderline getUnderline()
			throws RemoteException;

	Links getLinks()
			throws RemoteException;

	String getFootnoteText() throws RemoteException;

	Reviewers getReviewers()
			throws RemoteException;

	String getXml() throws RemoteException;

	int countMatchesIgnoring(String paramString, Variant paramVariant) throws RemoteException;

	long moveTo(WdUnits paramWdUnits, int paramInt) throws RemoteException;

	void clearFormatting() throws RemoteException;

	void setLanguageAsian(WdLanguageID paramWdLanguageID)
			throws RemoteException;

	void insertBefore(String paramString)
			throws RemoteException;

	void setItalic(boolean paramBoolean)
			throws RemoteException;

	boolean contains(Range paramRange) throws RemoteException;

	int moveCountOf(WdUnits paramWdUnits, int paramInt) throws RemoteException;

	int replaceCount(String paramString,
			Variant paramVariant) throws RemoteException;

	void select()
			throws RemoteException;

	void extendTo(
			Range paramRange) throws RemoteException;

	void insertXml(String paramString)
			throws RemoteException;

	void setUnderlined(boolean paramBoolean)
			throws RemoteException;

	long delete(WdUnits paramWdUnits, int paramInt) throws RemoteException;

	int findIndex(String paramString, Variant paramVariant) throws RemoteException;

	Range getRangeByUnit(WdUnits paramWdUnits, int paramInt) throws RemoteException;

	void paste() throws RemoteException;

	void setAutoText(String paramString)
			throws RemoteException;

	void setSelected(boolean paramBoolean)
			throws RemoteException;

	int countSentences(String paramString, Variant paramVariant) throws RemoteException;

	Range expandUnit(WdUnits paramWdUnits, int paramInt) throws RemoteException;

	void reset() throws RemoteException;

	void setOutline(boolean paramBoolean)
			throws RemoteException;

	int countIndex(String paramString, Variant paramVariant) throws RemoteException;

	void clear() throws RemoteException;

	void setStrike(boolean paramBoolean)
			throws RemoteException;

	void refresh() throws RemoteException;

	void setSuperscript(boolean paramBoolean)
			throws RemoteException;

	void update() throws RemoteException;

	void setSubscript(boolean paramBoolean)
			throws RemoteException;

	void reflow() throws RemoteException;

	void setShadow(boolean paramBoolean)
			throws RemoteException;

	void hide() throws RemoteException;

	void setEmboss(boolean paramBoolean)
			throws RemoteException;

	void show() throws RemoteException;

	void moveToStart() throws RemoteException;

	Range getNext() throws RemoteException;

	/**
	 * commit through unlock take no arguments and return void, so their outcome shows only through
	 * later getters such as isSaved, isDirty and isLocked, or through a RemoteException.
	 */
	void commit() throws RemoteException;

	void save() throws RemoteException;

	void close() throws RemoteException;

	void reload() throws RemoteException;

	void undo() throws RemoteException;

	void redo() throws RemoteException;

	void lock() throws RemoteException;

	void unlock() throws RemoteException;

	DocumentInfo getDocumentInfo()
			throws RemoteException;

	boolean isBlank() throws RemoteException;

	boolean isDirty() throws RemoteException;

	int getIndex() throws RemoteException;
}
