/*
 * Serves score rankings and score registration on top of the three repositories. classement picks
 * between the general ranking query and the per-game query, both already sorted by points
 * descending in the database, then maps each entity through convertir into a ScoreReponse. Both
 * public methods run in a transaction, read-only for the ranking.
 */
package fr.evvador.retrogameOmar.service;

import fr.evvador.retrogameOmar.dto.ScoreDemande;
import fr.evvador.retrogameOmar.dto.ScoreReponse;
import fr.evvador.retrogameOmar.entite.JeuEntity;
import fr.evvador.retrogameOmar.entite.JoueurEntity;
import fr.evvador.retrogameOmar.entite.ScoreEntity;
import fr.evvador.retrogameOmar.repository.JeuRepository;
import fr.evvador.retrogameOmar.repository.JoueurRepository;
import fr.evvador.retrogameOmar.repository.ScoreRepository;

import io.vavr.control.Either;

import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service qui gere les scores.
 */
@Service
public class ScoreService {
	private final ScoreRepository scores;
	private final JoueurRepository joueurs;
	private final JeuRepository jeux;

	// les repository s'occupent de la persistance avec la base, ici on s'occupe de la logique
	public ScoreService(ScoreRepository scores, JoueurRepository joueurs, JeuRepository jeux) {
		this.scores = scores;
		this.joueurs = joueurs;
		this.jeux = jeux;
	}

	/**
	 * Enregistre un score. Renvoie le score enregistre (Right), ou le motif du refus (Left) :
	 * joueur inconnu, jeu inconnu, ou partie deja enregistree.
	 */
	@Transactional
	public Either<String, ScoreReponse> enregistrer(ScoreDemande demande) {
		Optional<JoueurEntity> joueur = joueurs.findById(demande.pseudo());
		if (joueur.isEmpty()) {
			return Either.left("Joueur inconnu : " + demande.pseudo());
		}
		Optional<JeuEntity> jeu = jeux.findById(demande.codeJeu());
		if (jeu.isEmpty()) {
			return Either.left("Jeu inconnu : " + demande.codeJeu());
		}
		if (scores.existsByJoueur_PseudoAndJeu_CodeAndDatePartieAndPoints(demande.pseudo(), demande.codeJeu(), demande.datePartie(), demande.points())) {
			return Either.left("Ce score est deja enregistre.");
		}

		ScoreEntity enregistre = scores.save(new ScoreEntity(joueur.get(), jeu.get(), demande.points(), demande.datePartie()));
		return Either.right(convertir(enregistre));
	}

	/**
	 * Donne le classement. Si "codeJeu" est fourni -> classement de ce jeu seulement.
	 * Sinon -> classement general de tous les jeux.
	 * Dans les deux cas les scores sont deja tries du meilleur au moins bon (cote SQL).
	 */
	@Transactional(readOnly = true)
	public List<ScoreReponse> classement(String codeJeu) {
		// Si aucun jeu n'est demande (ou si la valeur est vide) -> classement general.
		boolean demandeGeneral = (codeJeu == null || codeJeu.isBlank());

		List<ScoreEntity> trouves;
		// A null, empty or whitespace-only codeJeu such as "  " falls into the general ranking.
		// Any other value, even a code that matches no game, goes to classementParJeu, which then
		// returns an empty list, and the stream maps that to an empty result.
		if (demandeGeneral) {
			trouves = scores.classement();
		} else {
			// codeJeu is passed unchanged, without trimming, so it must match the stored game code
			// exactly.
			trouves = scores.classementParJeu(codeJeu);
		}

		// pour chaque score, on le convertit en ScoreReponse et on rassemble le tout dans une liste
		return trouves.stream().map(this::convertir).toList();
	}

	// transforme l'entite en reponse JSON
	private ScoreReponse convertir(ScoreEntity s) {
		return new ScoreReponse(s.getId(), s.getJoueur().getPseudo(), s.getJeu().getCode(), s.getPoints(), s.getDatePartie());
	}
}
