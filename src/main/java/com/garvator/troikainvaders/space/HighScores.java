/*
 * Keeps one shared list of high scores in memory and persists it as one integer per line.
 * FileStorage supplies a primary location and a fallback location, and the fallback is tried when
 * the primary throws an IOException. addScore keeps the list highest first and capped at ten
 * entries; load refills it from a readable file and save writes it back in the same format.
 */
package com.garvator.troikainvaders.space;

import android.util.Log;

import com.garvator.troikainvaders.framework.FileStorage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HighScores {

    // Singleton pattern instance
    private static HighScores instance = null;

    // List of scores
    private List<Integer> scores = new ArrayList<Integer>();

    // Singleton pattern
    private HighScores(){

    }

    // Singleton pattern
    public static synchronized HighScores getInstance(){
        // Lazy creation is guarded by synchronized, so concurrent first calls still share one
        // instance.
        if (instance == null)
            instance = new HighScores();

        return instance;
    }

    // Load the high scores
    public void load(FileStorage f){
        BufferedReader in = null;

        // The files replace the list in memory, so a second load doesn't duplicate entries.
        scores.clear();
        try {
            in = new BufferedReader(new InputStreamReader(f.openInput(".spaceinvadersHighScores")));

            String scoreAsText = in.readLine();

            // Each line must hold a plain integer; the first line that fails to parse stops
            // reading, and the scores parsed before it stay in the list.
            while(scoreAsText != null){
                scores.add(Integer.parseInt(scoreAsText));
                scoreAsText = in.readLine();
            }
        } catch (IOException e){
            // Fall back to the secondary location
            try {
                in = new BufferedReader(new InputStreamReader(f.openFallbackInput(".spaceinvadersHighScores")));

                // Reached only when the primary file throws an IOException, on opening or while
                // reading; lines read here are appended to whatever the primary read had already
                // added.
                String scoreAsText = in.readLine();

                while(scoreAsText != null){
                    scores.add(Integer.parseInt(scoreAsText));

                    scoreAsText = in.readLine();
                }
            } catch (IOException | NumberFormatException e1){
                // Do nothing
            } finally {
                if (in != null){
                    try {
                        in.close();
                    } catch (IOException ee){

                    }
                }
            }

        } catch (NumberFormatException e){

            // Do nothing
        } finally {
            if (in != null){
                try {
                    in.close();
                } catch (IOException e){

                }
            }
        }
    }

    // Save the high scores
    public void save(FileStorage f){
        BufferedWriter w = null;
        try {
            w = new BufferedWriter(new OutputStreamWriter(f.openOutput(".spaceinvadersHighScores")));

            int max = scores.size();

            // Writes the list in its current order, one value per line ending in a newline, which
            // is the format load parses back.
            for(int i=0; i<max; i++){
                w.write(Integer.toString(scores.get(i)));
                w.write('\n');
            }
            w.flush();

        } catch (IOException e) {

            // Fall back to the secondary location
            if (w != null)
                try { w.close(); } catch (IOException ex) {}
            try {
                w = new BufferedWriter(new OutputStreamWriter(f.openFallbackOutput(".spaceinvadersHighScores")));

                int max = scores.size();

                for(int i=0; i<max; i++){
                    w.write(Integer.toString(scores.get(i)));
                    w.write('\n');
                }
                w.flush();
            } catch (IOException ex) {

            }
            Log.d("EN0618", e.getMessage());
        } finally {

            if(w != null){
                try {
                    w.close();
                } catch (IOException e) {

                }
            }
        }
    }

    // Add a score to the list, only the top 10 scores are recorded
    public void addScore(int score){

        int max = scores.size();

        // While fewer than ten scores are stored, any score is accepted; once the list is full, a
        // new score replaces the last entry only if it is strictly greater, so a score tied with
        // the lowest is dropped.
        if (max < 10)
            scores.add(score);
        else if (scores.get(max-1) < score) {
            scores.remove(max - 1);
            scores.add(score);
        }

        // Sorting ascending and then reversing leaves the list highest first, which keeps the
        // smallest score at the end for the next comparison; with ten scores ending in 50, adding
        // 70 removes 50, appends 70 and the sort moves 70 into place.
        Collections.sort(scores);
        Collections.reverse(scores);
    }

    // Get the scores
    public List<Integer> getScores(){
        // Returns the live list itself, so callers see later additions and loads.
        return scores;
    }
    
}
