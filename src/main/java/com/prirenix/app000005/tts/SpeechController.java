package com.prirenix.app000005.tts;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.reader.SpeakViewHolder;

import java.util.ArrayList;

/**
 * Reads a chapter aloud on TtsEngineManager's engine: its title, then sentence by sentence, telling
 * the reader view which sentence is spoken, so that it opens that sentence's page and highlights it.
 * At the chapter's end it reads on into the next chapter when the reader holds it, else it stops.
 * The state is an AutoPlaybackState while nothing is read aloud: the reader is then read by eye
 * (that time counts for the reading plan) and other screens leave the speech be. While a reading
 * aloud runs (manual playback, started from the reader) the state is the progress of the sentence.
 */
public class SpeechController {
    private static final SpeechController instance = new SpeechController();

    /** A sentence ends after a run of these characters. */
    private static final String SENTENCE_ENDS = "。！？；…!?;”」";

    public static SpeechController getInstance() {
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeakListener readerView;
    private SpeakViewHolder speakView;
    private NovelInfo novel;
    private int chapterOrder;
    private int position;
    private Object state = new AutoPlaybackState();
    private boolean paused;
    /** The id of the sentence last handed to the engine; the engine's news of older ones is dropped. */
    private int utterance;

    /** The engine calls back on its own thread; the reading goes on on the main thread. */
    private final UtteranceProgressListener engineListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            whenCurrent(utteranceId, () -> readerView.onSpeakingProgress((SpeakingProgress) state));
        }

        @Override
        public void onDone(String utteranceId) {
            whenCurrent(utteranceId, SpeechController.this::speakNext);
        }

        @Override
        public void onError(String utteranceId) {
            whenCurrent(utteranceId, SpeechController.this::stop);
        }
    };

    public void reset() {
        stop();
        novel = null;
    }

    /** position is the paragraph the reading starts at; from paragraph 0 the title is read first. */
    public void setSource(NovelInfo novel, int chapterOrder, int position) {
        this.novel = novel;
        this.chapterOrder = chapterOrder;
        this.position = position;
    }

    public void attachReaderView(SpeakListener readerView) {
        this.readerView = readerView;
    }

    public void attachSpeakView(SpeakViewHolder speakView) {
        this.speakView = speakView;
    }

    /** With restart a running reading says its sentence again in the new voice (so for speed). */
    public void useDefaultVoice(boolean restart) {
        engine().setLanguage(TtsEngineManager.LANGUAGE);
        restart(restart);
    }

    /** Another of the engine's voices for the books' language, if it has one. */
    public void useAlternateVoice(boolean restart) {
        Voice current = engine().getVoice();
        for (Voice voice : engine().getVoices()) {
            if (voice.getLocale().getLanguage().equals(TtsEngineManager.LANGUAGE.getLanguage()) && !voice.equals(current)) {
                engine().setVoice(voice);
                break;
            }
        }
        restart(restart);
    }

    /** speed runs from 0 to 9; 5 is the engine's normal rate. */
    public void setSpeed(String speed, boolean restart) {
        engine().setSpeechRate((Integer.parseInt(speed) + 1) / 6f);
        restart(restart);
    }

    public void start() {
        engine().setOnUtteranceProgressListener(engineListener);
        paused = false;
        startChapter(chapterOrder, position);
        readerView.onSpeechStart();
    }

    public void pause() {
        if (isManualPlayback() && !paused) {
            paused = true;
            engine().stop();
            readerView.onPause();
        }
    }

    public void resume() {
        if (isManualPlayback() && paused) {
            paused = false;
            readerView.onResume();
            speak();
        }
    }

    public void stop() {
        if (isManualPlayback()) {
            engine().stop();
            state = new AutoPlaybackState();
            paused = false;
            readerView.onStop();
            speakView.hide();
        }
    }

    public Object getState() {
        return state;
    }

    public boolean isManualPlayback() {
        return !isAutoPlayback();
    }

    /** True while a reading aloud runs, paused or not: the spoken sentence stays highlighted. */
    public boolean isSynthesizerActive() {
        return isManualPlayback();
    }

    public boolean isAutoPlayback() {
        return state instanceof AutoPlaybackState;
    }

    /** Ends the reading aloud of the chapter, e.g. when another screen opens or the chapter changes. */
    public void finishChapter() {
        stop();
    }

    private TextToSpeech engine() {
        return TtsEngineManager.getInstance().getEngine();
    }

    /** Runs step on the main thread if the engine's news is of the sentence last handed to it. */
    private void whenCurrent(final String utteranceId, final Runnable step) {
        handler.post(() -> {
            if (isManualPlayback() && !paused && utteranceId.equals(String.valueOf(utterance))) {
                step.run();
            }
        });
    }

    private void restart(boolean restart) {
        if (restart && isManualPlayback() && !paused) {
            speak();
        }
    }

    private void startChapter(int order, int paragraph) {
        splitSentences(novel.paragraphCache.get(order));
        SpeakingProgress progress = new SpeakingProgress();
        progress.chapterOrder = order;
        progress.wholeChapter = paragraph == 0;
        progress.paragraphIndex = paragraph;
        state = progress;
        readerView.onStart(novel, order);
        if (progress.wholeChapter) {
            speak();
        } else {
            sentenceFrom(progress);
        }
    }

    /** The sentence after the one spoken, or the next chapter at the end of this one. */
    private void speakNext() {
        SpeakingProgress spoken = (SpeakingProgress) state;
        SpeakingProgress progress = new SpeakingProgress();
        progress.chapterOrder = spoken.chapterOrder;
        progress.paragraphIndex = spoken.wholeChapter ? 0 : spoken.paragraphIndex;
        progress.sentenceIndex = spoken.wholeChapter ? 0 : spoken.sentenceIndex + 1;
        sentenceFrom(progress);
    }

    /** Speaks the sentence progress names, or the first one after it (past empty paragraphs). */
    private void sentenceFrom(SpeakingProgress progress) {
        ChapterInfo chapter = novel.paragraphCache.get(progress.chapterOrder);
        ArrayList<ArrayList<Paragraph>> groups = chapter.paragraphGroups;
        while (progress.paragraphIndex < groups.size() && progress.sentenceIndex >= groups.get(progress.paragraphIndex).size()) {
            progress.paragraphIndex++;
            progress.sentenceIndex = 0;
        }
        if (progress.paragraphIndex >= groups.size()) {
            ChapterInfo next = novel.paragraphCache.get(chapter.nextOrderNum);
            if (next != null && next.content != null) {
                startChapter(chapter.nextOrderNum, 0);
            } else {
                stop();
            }
            return;
        }
        ArrayList<Paragraph> sentences = groups.get(progress.paragraphIndex);
        progress.sentenceRange.start = sentences.get(progress.sentenceIndex).start;
        progress.sentenceRange.end = progress.sentenceIndex + 1 < sentences.size()
                ? sentences.get(progress.sentenceIndex + 1).start
                : chapter.content.get(progress.paragraphIndex).length();
        state = progress;
        speak();
    }

    /** Hands the sentence (or the title) of the state to the engine under a new utterance id. */
    private void speak() {
        SpeakingProgress progress = (SpeakingProgress) state;
        ChapterInfo chapter = novel.paragraphCache.get(progress.chapterOrder);
        String text = progress.wholeChapter ? chapter.title
                : chapter.content.get(progress.paragraphIndex).substring(progress.sentenceRange.start, progress.sentenceRange.end);
        utterance++;
        engine().speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(utterance));
    }

    /**
     * Cuts each paragraph into sentences. Each paragraph gets the indent that the reader view gives
     * it when it lays it out, so that the sentence offsets match the offsets of its lines.
     */
    private static void splitSentences(ChapterInfo chapter) {
        chapter.paragraphGroups.clear();
        for (int i = 0; chapter.content != null && i < chapter.content.size(); i++) {
            String text = chapter.content.get(i);
            if (!text.startsWith("　　")) {
                text = "　　" + text;
                chapter.content.set(i, text);
            }
            ArrayList<Paragraph> sentences = new ArrayList<>();
            int start = 0;
            for (int j = 0; j < text.length(); j++) {
                boolean end = SENTENCE_ENDS.indexOf(text.charAt(j)) >= 0;
                if (end && (j + 1 == text.length() || SENTENCE_ENDS.indexOf(text.charAt(j + 1)) < 0) || j + 1 == text.length()) {
                    Paragraph sentence = new Paragraph();
                    sentence.start = start;
                    sentences.add(sentence);
                    start = j + 1;
                }
            }
            chapter.paragraphGroups.add(sentences);
        }
    }
}
