/*
 * A stored search word, keyed by an auto-assigned id, with the word itself unique.
 */
package com.gartevel.live.third.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 搜索历史 (one searched word).
 */
@Entity
public class ModelHistory {

    @Id(autoincrement = true)
    private Long id;
    /**
     * A second row with the same word breaks the UNIQUE column constraint, so a plain insert of a
     * duplicate fails.
     */
    @Unique
    private String word;

    public ModelHistory(Long id, String word) {
        this.id = id;
        this.word = word;
    }

    /**
     * Leaves id null, so an insert lets the database assign the key.
     */
    public ModelHistory(String word) {
        this.word = word;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
