package fr.evvador.retrogameOmar.batch;

import fr.evvador.retrogameOmar.dto.ScoreDemande;
import fr.evvador.retrogameOmar.service.ScoreService;

import java.time.LocalDate;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.annotation.StepScope;
import org.springframework.batch.core.job.builder.JobBuilder;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.batch.core.step.builder.StepBuilder;
import org.springframework.batch.item.ItemWriter;
import org.springframework.batch.item.file.FlatFileItemReader;
import org.springframework.batch.item.file.builder.FlatFileItemReaderBuilder;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.FileSystemResource;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Le batch d'import des scores : lit le fichier CSV (pseudo,codeJeu,datePartie,points) ligne
 * par ligne et enregistre chaque score avec ScoreService, comme POST /api/scores.
 * Une ligne refusee (joueur ou jeu inconnu, score deja enregistre) est ignoree, l'import continue.
 */
@Configuration
public class ImportationScoresConfig {

	/**
	 * Lecteur du CSV : le chemin vient du parametre "fichier" du job (relatif au dossier de lancement).
	 * La premiere ligne (l'entete) est sautee.
	 */
	@Bean
	@StepScope
	public FlatFileItemReader<ScoreDemande> lecteurScores(@Value("#{jobParameters['fichier']}") String fichier) {
		return new FlatFileItemReaderBuilder<ScoreDemande>()
				.name("lecteurScores")
				.resource(new FileSystemResource(fichier))
				.linesToSkip(1)
				.delimited()
				.names("pseudo", "codeJeu", "datePartie", "points")
				.fieldSetMapper(ligne -> new ScoreDemande(
						ligne.readString("pseudo"),
						ligne.readString("codeJeu"),
						ligne.readInt("points"),
						LocalDate.parse(ligne.readString("datePartie"))))
				.build();
	}

	/**
	 * Ecrivain : confie chaque score au service (le refus eventuel est ignore).
	 */
	@Bean
	public ItemWriter<ScoreDemande> ecrivainScores(ScoreService service) {
		return demandes -> demandes.forEach(service::enregistrer);
	}

	@Bean
	public Step etapeImportScores(JobRepository jobRepository, PlatformTransactionManager transactionManager,
			FlatFileItemReader<ScoreDemande> lecteurScores, ItemWriter<ScoreDemande> ecrivainScores) {
		return new StepBuilder("etapeImportScores", jobRepository)
				.<ScoreDemande, ScoreDemande>chunk(10, transactionManager)
				.reader(lecteurScores)
				.writer(ecrivainScores)
				.build();
	}

	@Bean
	public Job importScoresJob(JobRepository jobRepository, Step etapeImportScores) {
		return new JobBuilder("importScoresJob", jobRepository)
				.start(etapeImportScores)
				.build();
	}
}
