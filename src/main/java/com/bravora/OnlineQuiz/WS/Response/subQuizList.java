/*
 * Defines a Realm-persisted record for one quiz question: its text, up to five answer choices, the
 * answer and explanation, an image reference, plus per-user state such as favourite, bookmark,
 * read flag and the chosen option. Every value arrives through one positional constructor or the
 * per-field setters, and the getters return the fields unchanged with no checks or conversion.
 * Numeric-looking data such as times, counts and ids is kept as String, so any parsing is up to
 * callers.
 */
package com.bravora.OnlineQuiz.WS.Response;

import io.realm.RealmObject;

public class subQuizList extends RealmObject {
    /**
     * Index, quiz id, both time values and the question id are plain Strings; nothing here checks
     * that they hold numbers or relate to one another.
     */
    public String index_no;
    public String qz_id;
    public String quizTime;
    public String RemainTime;
    public String id;
    public String question;
    public String type;
    /**
     * The choice count is a String and does not limit the fields below: all five choice slots
     * exist on every record, and unused ones are simply left null.
     */
    public String no_of_choice;
    public String Choice_A;
    public String Choice_B;
    public String Choice_C;
    public String Choice_D;
    public String Choice_E;
    /**
     * answer starts as null while correctAnswer starts as "", so callers testing either field must
     * handle both empty forms.
     */
    public String answer;
    public String explanation;
    public String quiz_image;
    /**
     * The fields from here down hold user state with defaults: flags start false, and both int
     * selections start at -1 until a setter or the full constructor replaces them.
     */
    public boolean favourite=false;
    /**
     * isSelected and selectOption are separate fields and neither setter touches the other, so
     * code using both must keep them in step itself.
     */
    public int isSelected = -1;
    public String correctAnswer="";
    public String cat_id = "";
    public int selectOption = -1;
    public boolean bookMark=false;
    public boolean isRead=false;

    /**
     * Realm needs a public no-argument constructor to build instances when reading stored rows; it
     * leaves every field at its declared default.
     */
    public subQuizList() {
    }

    /**
     * Copies all 23 arguments positionally without validation, overriding the field defaults;
     * remainTime lands in RemainTime and choice_A to choice_E in the capitalised Choice fields.
     * Because most parameters are Strings, swapping two of them still compiles.
     */
    public subQuizList(String index_no, String qz_id, String quizTime, String remainTime, String id, String question, String type, String no_of_choice, String choice_A, String choice_B, String choice_C, String choice_D, String choice_E, String answer, String explanation, String quiz_image, boolean favourite, int isSelected, String correctAnswer, String cat_id, int selectOption, boolean bookMark, boolean isRead) {
        this.index_no = index_no;
        this.qz_id = qz_id;
        this.quizTime = quizTime;
        this.RemainTime = remainTime;
        this.id = id;
        this.question = question;
        this.type = type;
        this.no_of_choice = no_of_choice;
        Choice_A = choice_A;
        Choice_B = choice_B;
        Choice_C = choice_C;
        Choice_D = choice_D;
        Choice_E = choice_E;
        this.answer = answer;
        this.explanation = explanation;
        this.quiz_image = quiz_image;
        this.favourite = favourite;
        this.isSelected = isSelected;
        this.correctAnswer = correctAnswer;
        this.cat_id = cat_id;
        this.selectOption = selectOption;
        this.bookMark = bookMark;
        this.isRead = isRead;
    }

    public String getIndex_no() {
        return index_no;
    }

    public void setIndex_no(String index_no) {
        this.index_no = index_no;
    }

    public String getQz_id() {
        return qz_id;
    }

    public void setQz_id(String qz_id) {
        this.qz_id = qz_id;
    }

    public String getQuizTime() {
        return quizTime;
    }

    public void setQuizTime(String quizTime) {
        this.quizTime = quizTime;
    }

    public String getRemainTime() {
        return RemainTime;
    }

    public void setRemainTime(String remainTime) {
        RemainTime = remainTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNo_of_choice() {
        return no_of_choice;
    }

    public void setNo_of_choice(String no_of_choice) {
        this.no_of_choice = no_of_choice;
    }

    public String getChoice_A() {
        return Choice_A;
    }

    public void setChoice_A(String choice_A) {
        Choice_A = choice_A;
    }

    public String getChoice_B() {
        return Choice_B;
    }

    public void setChoice_B(String choice_B) {
        Choice_B = choice_B;
    }

    public String getChoice_C() {
        return Choice_C;
    }

    public void setChoice_C(String choice_C) {
        Choice_C = choice_C;
    }

    public String getChoice_D() {
        return Choice_D;
    }

    public void setChoice_D(String choice_D) {
        Choice_D = choice_D;
    }

    public String getChoice_E() {
        return Choice_E;
    }

    public void setChoice_E(String choice_E) {
        Choice_E = choice_E;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getQuiz_image() {
        return quiz_image;
    }

    public void setQuiz_image(String quiz_image) {
        this.quiz_image = quiz_image;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * Returns -1 if nothing has been stored since construction with the no-argument constructor.
     */
    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public int getSelectOption() {
        return selectOption;
    }

    public void setSelectOption(int selectOption) {
        this.selectOption = selectOption;
    }

    public boolean isBookMark() {
        return bookMark;
    }

    public void setBookMark(boolean bookMark) {
        this.bookMark = bookMark;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * The getter is isRead() and the setter is setRead(), both reading and writing the isRead
     * field.
     */
    public void setRead(boolean read) {
        isRead = read;
    }
}
